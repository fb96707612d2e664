/*
 * Takes no arguments. On execute, it asks the Linphone manager to unregister, passing a
 * DefaultCallback that wraps this action's callback context.
 */
package de.velneza.cordova.plugins.sip.android.actions;

import de.velneza.cordova.plugins.sip.android.core.Linphone;

import org.apache.cordova.api.CallbackContext;
import org.json.JSONArray;

public class UnregisterAction extends AbstractAction {

	public UnregisterAction(JSONArray args, CallbackContext callbackContext, Linphone linphone) {
		super(callbackContext, args, linphone);
	}

	@Override
	public void execute() {
		this.getLinphoneManager().unregister(new DefaultCallback(this.getCallbackContext()));
	}

}
