/*
 * Places an outgoing call. The constructor reads number, callId and myPhoneNumber from the first
 * JSON argument object, and execute forwards them with a DefaultCallback, so the manager's outcome
 * reaches JavaScript as success or error.
 */
package de.velneza.cordova.plugins.sip.android.actions;

import de.velneza.cordova.plugins.sip.android.core.Linphone;

import org.apache.cordova.api.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallAction extends AbstractAction {

	private static final String CALL_ID_PROP = "callId";
	private static final String NUMBER_PROP = "number";
	private static final String MY_PHONE_NUMBER_PROP = "myPhoneNumber";

	private String number;
	private String callId;
	private String myPhoneNumber;

	public CallAction(JSONArray args, CallbackContext callbackContext, Linphone linphoneManager) {
		super(callbackContext, args, linphoneManager);
		// The three fields are checked in turn, and the first one missing throws
		// IllegalArgumentException from the constructor. JSON errors, such as a non-object at
		// index 0, go through callbackContext.error instead and leave the fields null.
		try {
			JSONObject callTarget = args.getJSONObject(0);
			if (!callTarget.has(NUMBER_PROP)) {
				throw new IllegalArgumentException("json array contains object. but object has no '" + NUMBER_PROP
						+ "' field.");
			}
			if (!callTarget.has(CALL_ID_PROP)) {
				throw new IllegalArgumentException("json array contains object. but object has no '" + CALL_ID_PROP
						+ "' field.");
			}
			if (!callTarget.has(MY_PHONE_NUMBER_PROP)) {
				throw new IllegalArgumentException("json array contains object. but object has no '"
						+ MY_PHONE_NUMBER_PROP + "' field.");
			}
			this.number = callTarget.getString(NUMBER_PROP);
			this.callId = callTarget.getString(CALL_ID_PROP);
			this.myPhoneNumber = callTarget.getString(MY_PHONE_NUMBER_PROP);
		} catch (JSONException e) {
			callbackContext.error(e.getMessage());
		}
	}

	@Override
	public void execute() {
		// The manager receives number, then myPhoneNumber, then callId, which differs from the
		// order the fields are declared.
		getLinphoneManager().call(number, myPhoneNumber, callId, new DefaultCallback(getCallbackContext()));
	}

}
