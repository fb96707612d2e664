/*
 * Reports the current registration state synchronously: execute reads it from the manager and
 * answers success with its string form.
 */
package de.velneza.cordova.plugins.sip.android.actions;

import de.velneza.cordova.plugins.sip.android.core.Linphone;

import org.apache.cordova.api.CallbackContext;
import org.json.JSONArray;
import org.linphone.core.LinphoneCore;

public class GetRegisterStatusAction extends AbstractAction {

	public GetRegisterStatusAction(JSONArray args, CallbackContext callbackContext, Linphone linphoneManager) {
		super(callbackContext, args, linphoneManager);
	}

	@Override
	public void execute() {
		final LinphoneCore.RegistrationState status = getLinphoneManager().getRegisterStatus();
		// The answer is the RegistrationState's toString value, sent as a plain string.
		getCallbackContext().success(status.toString());
	}
}
