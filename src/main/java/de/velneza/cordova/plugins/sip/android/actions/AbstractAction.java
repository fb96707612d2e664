/*
 * Base for the command objects. It holds the callback context, the raw JSON arguments and the
 * Linphone manager, and subclasses read them through the getters when execute runs. The callback
 * context and the manager must be non-null, but args is stored unchecked.
 */
package de.velneza.cordova.plugins.sip.android.actions;

import de.velneza.cordova.plugins.sip.android.core.Linphone;

import org.apache.cordova.api.CallbackContext;
import org.json.JSONArray;

public abstract class AbstractAction implements Action {

	private final CallbackContext callbackContext;
	private final JSONArray args;
	private final Linphone linphone;

	public AbstractAction(CallbackContext callbackContext, JSONArray args, Linphone linphone) {
		this.args = args;
		if (callbackContext == null) {
			throw new IllegalArgumentException("callback context was null.");
		}
		this.callbackContext = callbackContext;
		if (linphone == null) {
			throw new IllegalArgumentException("linphone manager was null.");
		}
		this.linphone = linphone;
	}
	
	@Override
	public Linphone getLinphoneManager() {
		return linphone;
	}

	/**
	 * The default execute does nothing, so a subclass that doesn't override it never answers its
	 * callback context.
	 */
	@Override
	public void execute() {
	}

	public JSONArray getArgs() {
		return args;
	}

	@Override
	public CallbackContext getCallbackContext() {
		return callbackContext;
	}

}
