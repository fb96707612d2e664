/*
 * Fetches the chat history for one SIP account; the account string is the first JSON argument, and
 * execute passes it to the manager with a DefaultCallback.
 */
package de.velneza.cordova.plugins.sip.android.actions;

import de.velneza.cordova.plugins.sip.android.core.Linphone;

import org.apache.cordova.api.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;

public class ChatHistoryAction extends AbstractAction {

	private String sipAccount;

	public ChatHistoryAction(JSONArray args, CallbackContext callbackContext, Linphone linphoneManager) {
		super(callbackContext, args, linphoneManager);
		// If index 0 is absent, the error goes to JavaScript and sipAccount stays null for
		// execute.
		try {
			this.sipAccount = args.getString(0);
		} catch (JSONException e) {
			callbackContext.error(e.getMessage());
		}
	}

	@Override
	public void execute() {
		this.getLinphoneManager().getHistory(sipAccount, new DefaultCallback(this.getCallbackContext()));
	}

}
