/*
 * Stand-in for Cordova 2.x's older plugin form, written for this project: execute returns its
 * result, which the host sends on the callback.
 */
package org.apache.cordova.api;

import org.json.JSONArray;

public abstract class Plugin extends CordovaPlugin {

	public abstract PluginResult execute(String action, JSONArray args, String callbackId);

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
		callbackContext.sendPluginResult(execute(action, args, callbackContext.getCallbackId()));
		return true;
	}
}
