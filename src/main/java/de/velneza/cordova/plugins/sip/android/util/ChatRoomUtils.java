/*
 * Converts chat rooms and chat messages into JSON objects for the JavaScript side, with timestamps
 * formatted as "dd.MM.yyyy HH:mm" by one shared formatter. fromChatRoom summarizes a room by its
 * peer's user name, unread count and newest message. fromChatMessage builds one message object,
 * which fromChatMessageWithPhoneNumber extends with a custom header value and fromChatMessages
 * applies across an array. The room and array helpers return null on JSONException, while the
 * single-message helpers pass it on to the caller.
 */
package de.velneza.cordova.plugins.sip.android.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneChatRoom;

@SuppressLint("SimpleDateFormat")
public final class ChatRoomUtils {

	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
			"dd.MM.yyyy HH:mm");

	private static final String ACCOUNT_KEY = "account";
	private static final String LAST_ACTIVITY_KEY = "lastActivity";
	private static final String LAST_MESSAGE_KEY = "lastMessage";
	private static final String UNREAD_MESSAGE_COUNT_KEY = "unreadMessageCount";
	private static final String TEXT_KEY = "text";
	private static final String TIME_KEY = "time";
	private static final String IS_OUTGOING_KEY = "isOutgoing";

	public static JSONObject fromChatRoom(LinphoneChatRoom room) {
		JSONObject result = new JSONObject();
		try {
			result.put(ACCOUNT_KEY, room.getPeerAddress().getUserName());
			result.put(UNREAD_MESSAGE_COUNT_KEY, room.getUnreadMessagesCount());
			// Only the newest message is fetched. For an empty room both fields are set to empty
			// strings, so the keys are always present.
			LinphoneChatMessage[] messages = room.getHistory(1);
			if (messages.length > 0) {
				LinphoneChatMessage message = messages[0];
				result.put(LAST_MESSAGE_KEY, message.getText());
				result.put(LAST_ACTIVITY_KEY,
						DATE_FORMAT.format(new Date(message.getTime())));
			} else {
				result.put(LAST_MESSAGE_KEY, "");
				result.put(LAST_ACTIVITY_KEY, "");
			}
		} catch (JSONException e) {
			// Callers receive null instead of a partly filled object and must check for it.
			result = null;
		}
		return result;
	}

	public static JSONObject fromChatMessageWithPhoneNumber(
			LinphoneChatMessage message) throws JSONException {
		String phoneNumberAndCountry = message
				.getCustomHeader(Constants.PHONE_NUMBER_AND_COUNTRY_HEADER_KEY);
		JSONObject result = fromChatMessage(message);
		// JSONObject.put with a null value removes the mapping, so a null header value leaves this
		// key out.
		result.put(Constants.PHONE_NUMBER_AND_COUNTRY_JSON_KEY,
				phoneNumberAndCountry);
		return result;
	}

	public static JSONObject fromChatMessage(LinphoneChatMessage message)
			throws JSONException {
		JSONObject result = new JSONObject();
		result.put(ACCOUNT_KEY, message.getFrom().getUserName());
		result.put(TIME_KEY,
				DATE_FORMAT.format(new Date(message.getTime())));
		result.put(IS_OUTGOING_KEY, message.isOutgoing());
		// Null text becomes an empty string, so the text key is always present.
		if (message.getText() == null) {
			result.put(TEXT_KEY, "");
		} else {
			result.put(TEXT_KEY, message.getText());
		}
		return result;
	}

	public static JSONArray fromChatMessages(
			LinphoneChatMessage[] linphoneChatMessages) {
		JSONArray result = null;
		try {
			result = new JSONArray();
			// Output order follows the input array, and one failing message discards the whole
			// array.
			for (int i = 0; i < linphoneChatMessages.length; ++i) {
				LinphoneChatMessage linphoneChatMessage = linphoneChatMessages[i];
				result.put(fromChatMessage(linphoneChatMessage));
			}
		} catch (JSONException e) {
			result = null;
		}
		return result;
	}
}
