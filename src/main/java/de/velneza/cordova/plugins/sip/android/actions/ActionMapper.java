/*
 * Lists the action names the JavaScript side sends and declares the factory method that turns a
 * name, its JSON arguments and a callback context into an Action.
 */
package de.velneza.cordova.plugins.sip.android.actions;

import org.apache.cordova.api.CallbackContext;
import org.json.JSONArray;

public interface ActionMapper {

	/**
	 * These string values must match the names sent from JavaScript exactly, because
	 * ActionMapperImpl compares them with equals, so case matters.
	 */
	public static final String REGISTER = "register";
	public static final String UNREGISTER = "unregister";

	public static final String CALL = "call";
	public static final String SET_CALL_STATE_WATCH = "setCallStateWatch";
	public static final String STOP_CALL_STATE_WATCH = "stopCallStateWatch";
	public static final String HANGUP = "hangup";
	public static final String MUTE_MIC = "muteMic";
	public static final String ACCEPT_INCALL = "acceptIncall";

	public static final String GET_REGISTER_STATUS = "getRegisterStatus";
	public static final String SPEAKER_ENABLED = "enableSpeaker";
	public static final String ECHO_CALIBRATION = "echoCalibration";
	public static final String DISABLE_PROXIMITY_SENSOR = "disableProximitySensor";
	public static final String ENABLE_PROXIMITY_SENSOR = "enableProximitySensor";
	
	/**
	 * Chat commands; note that CHAT_HISTORY carries the name getChatHistory, which differs from
	 * the constant's own name.
	 */
	public static final String SEND_CHAT_MESSAGE = "sendChatMessage";
	public static final String GET_CONVERSATIONS_LIST = "getConversationsList";
	public static final String GET_CONVERSATION = "getConversation";
	public static final String GET_UNREAD_MESSAGES = "getUnreadMessages";
	public static final String SET_CHAT_LISTENER = "setChatListener";
	public static final String CHAT_HISTORY = "getChatHistory";
	public static final String MARK_CONVERSATION_AS_READ = "markConversationAsRead";
	public static final String GET_UNREAD_MESSAGE_COUNT = "getUnreadMessageCount";
	
	/**
	 * Each call builds a new Action; ActionMapperImpl throws IllegalArgumentException for an
	 * unknown name instead of returning null.
	 */
	public Action getAction(String action, JSONArray args, CallbackContext callbackContext);

}
