/*
 * Adapts the manager's Linphone.Callback to a Cordova CallbackContext, so an action can hand the
 * manager one object that reports results straight back to JavaScript.
 */
package de.velneza.cordova.plugins.sip.android.actions;

import de.velneza.cordova.plugins.sip.android.core.Linphone;
import de.velneza.cordova.plugins.sip.android.util.StackTraceBuilder;

import org.apache.cordova.api.CallbackContext;

public class DefaultCallback implements Linphone.Callback {

	protected final CallbackContext callbackContext;

	public DefaultCallback(CallbackContext callbackContext) {
		this.callbackContext = callbackContext;
	}

	@Override
	public void onSuccess() {
		this.callbackContext.success();
	}

	@Override
	public void onSuccess(String result) {
		this.callbackContext.success(result);
	}

	@Override
	public void onFailure(Exception e) {
		// Failures reach JavaScript as the text built by StackTraceBuilder, not just the exception
		// message.
		String stackTrace = StackTraceBuilder.buildStackTrace(e, null);
		this.callbackContext.error(stackTrace);
	}
}
