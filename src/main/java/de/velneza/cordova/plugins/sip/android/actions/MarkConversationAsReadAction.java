/*
 * Marks one account's conversation as read: the SIP account string is the first JSON argument, and
 * execute passes it to the manager.
 */
package de.velneza.cordova.plugins.sip.android.actions;

import de.velneza.cordova.plugins.sip.android.core.Linphone;

import org.apache.cordova.api.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;

public class MarkConversationAsReadAction extends AbstractAction {

	private String sipAccount;

	public MarkConversationAsReadAction(JSONArray args, CallbackContext callbackContext, Linphone linphoneManager) {
		super(callbackContext, args, linphoneManager);
		try {
			sipAccount = args.getString(0);
		} catch (JSONException e) {
			callbackContext.error(e.getMessage());
		}
	}

	@Override
	public void execute() {
		// No callback is passed here, so this action sends no result back to JavaScript.
		getLinphoneManager().markConversationAsRead(sipAccount);
	}
	
}
