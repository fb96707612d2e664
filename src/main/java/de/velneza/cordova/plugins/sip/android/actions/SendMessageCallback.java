/*
 * Relays chat-message status strings to the JavaScript caller as OK plugin results. The callback
 * stays open until a final state arrives. Only Delivered and NotDelivered close it, and any other
 * status keeps it open for further updates.
 */
package de.velneza.cordova.plugins.sip.android.actions;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.PluginResult;
import org.linphone.core.LinphoneChatMessage;

public class SendMessageCallback {

	private final CallbackContext callbackContext;

	public SendMessageCallback(CallbackContext callbackContext) {
		this.callbackContext = callbackContext;
	}
	
	public void onSuccess(String status) {
		PluginResult pr = new PluginResult(PluginResult.Status.OK, status);
		if (messageStillBeingProcessed(status)) {
			pr.setKeepCallback(true);
		} else {
			pr.setKeepCallback(false);
		}
		callbackContext.sendPluginResult(pr);
	}

	private boolean messageStillBeingProcessed(String status) {
		// The status must equal the enum's toString exactly. A null status throws
		// NullPointerException.
		return !status.equals(LinphoneChatMessage.State.Delivered.toString())
				&& !status.equals(LinphoneChatMessage.State.NotDelivered.toString());
	}
}
