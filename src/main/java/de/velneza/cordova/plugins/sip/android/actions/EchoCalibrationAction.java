package de.velneza.cordova.plugins.sip.android.actions;

import de.velneza.cordova.plugins.sip.android.core.Linphone;

import org.apache.cordova.api.CallbackContext;
import org.json.JSONArray;

/**
 * Runs echo calibration and reports back through StatusCallback instead of DefaultCallback.
 */
public class EchoCalibrationAction extends AbstractAction {

	/**
	 * This is the same context the base class holds.
	 */
	private final CallbackContext callbackContext;

	public EchoCalibrationAction(JSONArray args, CallbackContext callbackContext, Linphone linphoneManager) {
		super(callbackContext, args, linphoneManager);
		this.callbackContext = callbackContext;
	}

	@Override
	public void execute() {
		getLinphoneManager().echoCalibration(new StatusCallback(this.callbackContext));
	}

}
