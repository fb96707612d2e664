/*
 * Starts echo calibration on the manager and reports back through a StatusCallback built from this
 * action's callback context, rather than a DefaultCallback.
 */
package de.velneza.cordova.plugins.sip.android.actions;

import de.velneza.cordova.plugins.sip.android.core.Linphone;

import org.apache.cordova.api.CallbackContext;
import org.json.JSONArray;

public class EchoCalibrationAction extends AbstractAction {

	public EchoCalibrationAction(JSONArray args, CallbackContext callbackContext, Linphone linphoneManager) {
		super(callbackContext, args, linphoneManager);
	}

	@Override
	public void execute() {
		getLinphoneManager().echoCalibration(new StatusCallback(getCallbackContext()));
	}

}
