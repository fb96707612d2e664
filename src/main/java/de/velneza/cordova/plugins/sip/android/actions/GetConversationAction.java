/*
 * Loads one conversation: the SIP account string comes from the first JSON argument, and execute
 * asks the manager for it with a DefaultCallback.
 */
package de.velneza.cordova.plugins.sip.android.actions;

import de.velneza.cordova.plugins.sip.android.core.Linphone;

import org.apache.cordova.api.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;

public class GetConversationAction extends AbstractAction {

	private String sipAccount;

	public GetConversationAction(JSONArray args, CallbackContext callbackContext, Linphone linphone) {
		super(callbackContext, args, linphone);
		// A JSONException is reported to JavaScript but still leaves sipAccount null when execute
		// runs.
		try {
			sipAccount = args.getString(0);
		} catch (JSONException e) {
			callbackContext.error(e.getMessage());
		}
	}

	@Override
	public void execute() {
		this.getLinphoneManager().getConversation(sipAccount, new DefaultCallback(this.getCallbackContext()));
	}

}
