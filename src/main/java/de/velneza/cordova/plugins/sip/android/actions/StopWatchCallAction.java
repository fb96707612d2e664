package de.velneza.cordova.plugins.sip.android.actions;

import de.velneza.cordova.plugins.sip.android.core.Linphone;

import org.apache.cordova.api.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StopWatchCallAction extends AbstractAction {

	private final static String CALL_ID_PROP = "callId";
	private String callId;	
	
	public StopWatchCallAction(JSONArray args, CallbackContext callbackContext, Linphone linphoneManager) {
		super(callbackContext, args, linphoneManager);
		// Call Id
		try {
			// The fact that I'm indexing 0 should be enough here. But I wanted
			// to stay consistent.
			JSONObject callIdObj = args.getJSONObject(0);
			// A missing callId is thrown as IllegalArgumentException, which the JSONException
			// catch does not take.
			if (callIdObj.has(CALL_ID_PROP)) {
				this.callId = callIdObj.getString(CALL_ID_PROP);
			} else {
				throw new IllegalArgumentException(
						"json array contains object. but object has no '" + CALL_ID_PROP
								+ "' field.");
			}
		} catch (JSONException e) {
			// A non-object at index 0 is reported here. Sip then does not run execute.
			callbackContext.error(e.getMessage());
		}
		
	}

	@Override
	public void execute() {
		getLinphoneManager().stopCallStateWatch(this.callId, new DefaultCallback(getCallbackContext()));
	}

}
