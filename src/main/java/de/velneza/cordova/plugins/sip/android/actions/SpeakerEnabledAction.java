/*
 * Reads the boolean speakerEnabled from the object at index 0 of the arguments. On execute, it
 * asks the Linphone manager to set the speakerphone to that value, with a DefaultCallback on the
 * same callback context.
 */
package de.velneza.cordova.plugins.sip.android.actions;

import de.velneza.cordova.plugins.sip.android.core.Linphone;

import org.apache.cordova.api.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeakerEnabledAction extends AbstractAction {

	private final static String SPEAKER_PROP = "speakerEnabled";

	private boolean isSpeakerEnabled;

	public SpeakerEnabledAction(JSONArray args,
			CallbackContext callbackContext, Linphone linphoneManager) {
		super(callbackContext, args, linphoneManager);
		// Null or empty arguments, and a missing speakerEnabled key, throw
		// IllegalArgumentException out of the constructor. Only JSON errors, such as the value
		// "on", are reported through the callback.
		if (args == null || args.length() == 0) {
			throw new IllegalArgumentException("args was null or empty.");
		}
		try {
			JSONObject speakerEnabledObj = args.getJSONObject(0);
			if (speakerEnabledObj.has(SPEAKER_PROP)) {
				this.isSpeakerEnabled = speakerEnabledObj
						.getBoolean(SPEAKER_PROP);
			} else {
				throw new IllegalArgumentException(
						"json array contains object. but object has no '"
								+ SPEAKER_PROP + "' field.");
			}
		} catch (JSONException e) {
			// After this report, Sip does not run execute.
			callbackContext.error(e.getMessage());
		}

	}

	@Override
	public void execute() {
		getLinphoneManager().setSpeakerphoneOn(this.isSpeakerEnabled, new DefaultCallback(getCallbackContext()));

	}

}
