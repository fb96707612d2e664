/*
 * Asks the manager for the unread message count and takes no arguments; the result reaches
 * JavaScript through a DefaultCallback. Its constructor takes callbackContext before args.
 */
package de.velneza.cordova.plugins.sip.android.actions;

import de.velneza.cordova.plugins.sip.android.core.Linphone;

import org.apache.cordova.api.CallbackContext;
import org.json.JSONArray;

public class GetUnreadMessageCountAction extends AbstractAction {

	public GetUnreadMessageCountAction(CallbackContext callbackContext, JSONArray args, Linphone linphone) {
		super(callbackContext, args, linphone);
	}

	@Override
	public void execute() {
		this.getLinphoneManager().getUnreadMessageCount(new DefaultCallback(this.getCallbackContext()));

	}
}
