package de.velneza.cordova.plugins.sip.android.actions;

import de.velneza.cordova.plugins.sip.android.core.Linphone;

import org.apache.cordova.api.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;

public class SendChatMessageAction extends AbstractAction {

	private String sipAccount;
	private String myPhoneNumber;
	private String message;

	/**
	 * @param args
	 *            I expect an array of 3 string elements.
	 *            <ol>
	 *            <li>The recipient of the message. Must be in sip format. Example: <phonenumber>@<domain></li>
	 *            <li>My phone number.</li>
	 *            <li>The message to be sent to the recipient.</li>
	 *            </ol>
	 * @param callbackContext
	 * @param linphoneManager
	 */
	public SendChatMessageAction(JSONArray args, CallbackContext callbackContext,
			Linphone linphoneManager) {
		// Positions are fixed: recipient at 0, own number at 1, text at 2.
		super(callbackContext, args, linphoneManager);
		try {
			this.sipAccount = args.getString(0);
			this.myPhoneNumber = args.getString(1);
			this.message = args.getString(2);
		} catch (JSONException e) {
			// A missing index is reported here and the constructor returns; Sip then does not
			// run execute.
			callbackContext.error(e.getMessage());
		}
	}

	@Override
	public void execute() {
		getLinphoneManager().sendMessage(this.sipAccount, this.myPhoneNumber,
				this.message, new SendMessageCallback(getCallbackContext()));
	}
}
