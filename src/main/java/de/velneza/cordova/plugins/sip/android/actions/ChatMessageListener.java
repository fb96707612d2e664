package de.velneza.cordova.plugins.sip.android.actions;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.PluginResult;

/**
 * Sends each incoming chat message, as JSON text, to the page and keeps the callback for the next.
 */
public class ChatMessageListener {

	private final CallbackContext callbackContext;

	public ChatMessageListener(CallbackContext callbackContext) {
		this.callbackContext = callbackContext;
	}

	public void onMessage(String message) {
		PluginResult pr = new PluginResult(PluginResult.Status.OK, message);
		pr.setKeepCallback(true);
		callbackContext.sendPluginResult(pr);
	}
}
