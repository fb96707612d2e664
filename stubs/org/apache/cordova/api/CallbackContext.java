/*
 * Stand-in for Cordova 2.x's CallbackContext, written for this project: hands a plugin's results
 * for one page callback to the web view. A result without keepCallback ends the callback; later
 * ones are dropped, as the page has forgotten the callback by then.
 */
package org.apache.cordova.api;

import android.util.Log;

import org.apache.cordova.CordovaWebView;

public class CallbackContext {
	private final String callbackId;
	private final CordovaWebView webView;
	private boolean finished;

	public CallbackContext(String callbackId, CordovaWebView webView) {
		this.callbackId = callbackId;
		this.webView = webView;
	}

	public String getCallbackId() {
		return callbackId;
	}

	public boolean isFinished() {
		return finished;
	}

	public void sendPluginResult(PluginResult pluginResult) {
		if (finished) {
			Log.w("CallbackContext", "Callback " + callbackId + " has ended, result dropped");
			return;
		}
		finished = !pluginResult.getKeepCallback();
		webView.sendPluginResult(pluginResult, callbackId);
	}

	public void success() {
		sendPluginResult(new PluginResult(PluginResult.Status.OK));
	}

	public void success(String message) {
		sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
	}

	public void success(int message) {
		sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
	}

	public void error(String message) {
		sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
	}
}
