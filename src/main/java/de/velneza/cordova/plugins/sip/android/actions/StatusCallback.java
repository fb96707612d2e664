package de.velneza.cordova.plugins.sip.android.actions;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.PluginResult;

/**
 * Sends each status to the page and keeps the callback, so a watch goes on receiving states after
 * its first. Failures are answered as DefaultCallback does.
 */
public class StatusCallback extends DefaultCallback {

	public StatusCallback(CallbackContext callbackContext) {
		super(callbackContext);
	}

	public void onStatusChange(String status) {
		onSuccess(status);
	}

	@Override
	public void onSuccess(String status) {
		PluginResult pr = new PluginResult(PluginResult.Status.OK, status);
		pr.setKeepCallback(true);
		callbackContext.sendPluginResult(pr);
	}
}
