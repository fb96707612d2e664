/*
 * Mutes or unmutes the microphone: the constructor reads the boolean mute field from the first
 * JSON argument object, and execute passes it to the manager with a DefaultCallback.
 */
package de.velneza.cordova.plugins.sip.android.actions;

import de.velneza.cordova.plugins.sip.android.core.Linphone;

import org.apache.cordova.api.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MuteMicAction extends AbstractAction {

	private static final String MUTE_PROP = "mute";
	private boolean shouldMute;

	public MuteMicAction(JSONArray args, CallbackContext callbackContext, Linphone linphoneManager) {
		super(callbackContext, args, linphoneManager);
		// An empty array throws IllegalArgumentException before getJSONObject(0) is tried.
		if (args == null || args.length() == 0) {
			throw new IllegalArgumentException("args was null or empty.");
		}
		try {
			JSONObject muteObj = args.getJSONObject(0);
			if (!muteObj.has(MUTE_PROP)) {
				throw new IllegalArgumentException("json array contains object. but object has no '" + MUTE_PROP
						+ "' field.");
			}
			// getBoolean also accepts the strings "true" and "false". Any other value throws a
			// JSONException, which is reported through the callback and leaves shouldMute false.
			this.shouldMute = muteObj.getBoolean(MUTE_PROP);
		} catch (JSONException e) {
			callbackContext.error(e.getMessage());
		}

	}

	public Boolean shouldMute() {
		return this.shouldMute;
	}

	@Override
	public void execute() {
		getLinphoneManager().muteMic(shouldMute, new DefaultCallback(getCallbackContext()));
	}
}
