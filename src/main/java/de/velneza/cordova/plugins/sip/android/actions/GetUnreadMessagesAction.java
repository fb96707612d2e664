/*
 * Fetches all unread messages for a SIP account given as the first JSON argument string; execute
 * forwards the account and a DefaultCallback to the manager.
 */
package de.velneza.cordova.plugins.sip.android.actions;

import de.velneza.cordova.plugins.sip.android.core.Linphone;

import org.apache.cordova.api.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;

public class GetUnreadMessagesAction extends AbstractAction {

	private String sipAccount;

	public GetUnreadMessagesAction(JSONArray args, CallbackContext callbackContext, Linphone linphoneManager) {
		super(callbackContext, args, linphoneManager);
		// On a JSONException, the message goes to JavaScript and sipAccount stays null.
		try {
			sipAccount = args.getString(0);
		} catch (JSONException e) {
			callbackContext.error(e.getMessage());
		}
	}

	@Override
	public void execute() {
		getLinphoneManager().getAllUnreadMessages(sipAccount, new DefaultCallback(this.getCallbackContext()));
	}

}
