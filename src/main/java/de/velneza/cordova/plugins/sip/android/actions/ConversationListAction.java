/*
 * Requests the conversation list; it takes no arguments and lets the manager answer JavaScript
 * through a DefaultCallback that wraps this action's callback context.
 */
package de.velneza.cordova.plugins.sip.android.actions;

import de.velneza.cordova.plugins.sip.android.core.Linphone;

import org.apache.cordova.api.CallbackContext;
import org.json.JSONArray;

public class ConversationListAction extends AbstractAction {

	public ConversationListAction(JSONArray args, CallbackContext callbackContext, Linphone linphone) {
		super(callbackContext, args, linphone);
	}

	@Override
	public void execute() {
		 this.getLinphoneManager().getConversationList(new DefaultCallback(this.getCallbackContext()));
	}

}
