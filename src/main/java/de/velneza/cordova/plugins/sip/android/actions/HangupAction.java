/*
 * Ends the call identified by callId: the constructor reads it from the first JSON argument
 * object, and execute asks the manager to hang up, reporting through a DefaultCallback.
 */
package de.velneza.cordova.plugins.sip.android.actions;

import de.velneza.cordova.plugins.sip.android.core.Linphone;

import org.apache.cordova.api.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HangupAction extends AbstractAction {

	private static final String CALL_ID_PROP = "callId";
	private String callId;

	public HangupAction(JSONArray args, CallbackContext callbackContext, Linphone linphoneManager) {
		super(callbackContext, args, linphoneManager);
		// A missing callId field throws IllegalArgumentException from the constructor, while other
		// JSON errors only go to callbackContext.error and leave callId null.
		try {
			JSONObject callTarget = args.getJSONObject(0);
			if (!callTarget.has(CALL_ID_PROP)) {
				throw new IllegalArgumentException("json array contains object. but object has no '" + CALL_ID_PROP
						+ "' field.");
			}
			callId = callTarget.getString(CALL_ID_PROP);
		} catch (JSONException e) {
			callbackContext.error(e.getMessage());
		}
	}

	@Override
	public void execute() {
		getLinphoneManager().hangup(callId, new DefaultCallback(getCallbackContext()));
	}
}
