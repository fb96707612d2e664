/*
 * Takes no arguments. On execute, it registers a ChatMessageListener wrapping this action's
 * callback context with the Linphone manager.
 */
package de.velneza.cordova.plugins.sip.android.actions;

import de.velneza.cordova.plugins.sip.android.core.Linphone;

import org.apache.cordova.api.CallbackContext;
import org.json.JSONArray;

public class SetChatMessageListenerAction extends AbstractAction {
	public SetChatMessageListenerAction(JSONArray args,
			CallbackContext callbackContext, Linphone linphoneManager) {
		super(callbackContext, args, linphoneManager);
	}

	@Override
	public void execute() {
		getLinphoneManager().setChatMessageListener(new ChatMessageListener(
				getCallbackContext()));
	}
}
