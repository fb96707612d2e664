/*
 * Turns a Cordova action name into a ready-to-run Action. It validates the inputs, picks the
 * matching class through an equals chain over the ActionMapper constants, and hands each new
 * instance the shared Linphone manager. Arguments are parsed inside the chosen action's
 * constructor, so parse problems surface during getAction as exceptions or callback errors, before
 * execute is ever called.
 */
package de.velneza.cordova.plugins.sip.android.actions;

import de.velneza.cordova.plugins.sip.android.core.Linphone;

import org.apache.cordova.api.CallbackContext;
import org.json.JSONArray;

public class ActionMapperImpl implements ActionMapper {

	/**
	 * One manager is shared by every action this mapper creates. It isn't null-checked here, but
	 * AbstractAction's constructor rejects null, so a null manager fails on the first getAction.
	 */
	private final Linphone linphoneManager;

	public ActionMapperImpl(Linphone linphoneManager) {
		this.linphoneManager = linphoneManager;
	}

	@Override
	public Action getAction(String action, JSONArray args, CallbackContext callbackContext) {
		// A blank name such as "   " is rejected like null, because trim leaves it empty.
		if (action == null || action.trim().isEmpty()) {
			throw new IllegalArgumentException("action was null or empty");
		}
		// Null args would break the subclasses' args.getJSONObject(0) and args.getString(0) calls,
		// so it is rejected up front.
		if (args == null) {
			throw new IllegalArgumentException("args was null");
		}
		if (callbackContext == null) {
			throw new IllegalArgumentException("callbackContext was null");
		}

		// Declared as AbstractAction and returned as Action; every branch either assigns it or
		// throws.
		AbstractAction result;
		
		// Matching is exact and case-sensitive; for example, "Register" falls through to the
		// unknown-action error.
		if (action.equals(REGISTER)) {
			result = new RegisterAction(args, callbackContext, linphoneManager);
		} else if (action.equals(UNREGISTER)) {
			result = new UnregisterAction(args, callbackContext, linphoneManager);

		} else if (action.equals(ACCEPT_INCALL)) {
			result = new AcceptIncallAction(args, callbackContext, linphoneManager);
		} else if (action.equals(CALL)) {
			result = new CallAction(args, callbackContext, linphoneManager);
		} else if (action.equals(SET_CALL_STATE_WATCH)) {
			result = new SetCallStateWatchAction(args, callbackContext, linphoneManager);
		} else if (action.equals(STOP_CALL_STATE_WATCH)) {
			result = new StopWatchCallAction(args, callbackContext, linphoneManager);
		} else if (action.equals(HANGUP)) {
			result = new HangupAction(args, callbackContext, linphoneManager);
		} else if (action.equals(MUTE_MIC)) {
			result = new MuteMicAction(args, callbackContext, linphoneManager);
		} else if (action.equals(GET_REGISTER_STATUS)) {
			result = new GetRegisterStatusAction(args, callbackContext, linphoneManager);
		} else if (action.equals(SPEAKER_ENABLED)) {
			result = new SpeakerEnabledAction(args, callbackContext, linphoneManager);
		} else if (action.equals(ECHO_CALIBRATION)) {
			result = new EchoCalibrationAction(args, callbackContext, linphoneManager);
		} else if (action.equals(ENABLE_PROXIMITY_SENSOR)) {
			result = new EnableProximitySensorAction(args, callbackContext, linphoneManager);
		} else if (action.equals(DISABLE_PROXIMITY_SENSOR)) {
			result = new DisableProximitySensorAction(args, callbackContext, linphoneManager);
		} else if (action.equals(SEND_CHAT_MESSAGE)) {
			result = new SendChatMessageAction(args, callbackContext, linphoneManager);
		} else if (action.equals(GET_CONVERSATIONS_LIST)) {
			result = new ConversationListAction(args, callbackContext, linphoneManager);
		} else if (action.equals(GET_CONVERSATION)) {
			result = new GetConversationAction(args, callbackContext, linphoneManager);
		} else if (action.equals(GET_UNREAD_MESSAGES)) {
			result = new GetUnreadMessagesAction(args, callbackContext, linphoneManager);
		} else if (action.equals(SET_CHAT_LISTENER)) {
			result = new SetChatMessageListenerAction(args, callbackContext, linphoneManager);
		} else if (action.equals(CHAT_HISTORY)) {
			result = new ChatHistoryAction(args, callbackContext, linphoneManager);
		} else if (action.equals(MARK_CONVERSATION_AS_READ)) {
			result = new MarkConversationAsReadAction(args, callbackContext, linphoneManager);
		} else if (action.equals(GET_UNREAD_MESSAGE_COUNT)) {
			// This constructor takes callbackContext before args, unlike every other action here.
			result = new GetUnreadMessageCountAction(callbackContext,args, linphoneManager);
		} else {
			// Unrecognised names throw, so the caller never receives an Action to execute.
			throw new IllegalArgumentException("unknown action '" + action + "'.");
		}
		return result;
	}

}
