/*
 * Runs the Linphone service and rebroadcasts incoming chat messages within the app. onCreate
 * registers the service with LinphoneManager so that onMessageReceived is called. For each message
 * from a registered domain, it adds up the unread counts, takes the first account's domain and
 * serializes the message to JSON. These three values go out in one package-restricted
 * ACTION_MESSAGE_RECEIVED broadcast.
 */
package de.velneza.cordova.plugins.sip.android.linphone;

import android.content.Intent;

import de.velneza.cordova.plugins.sip.android.util.ChatRoomUtils;
import de.velneza.cordova.plugins.sip.android.util.LinphoneUtils;

import org.json.JSONException;
import org.linphone.LinphoneManager;
import org.linphone.LinphonePreferences;
import org.linphone.LinphoneService;
import org.linphone.LinphoneSimpleListener;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneChatRoom;

public class VelnezaLinphoneService extends LinphoneService implements LinphoneSimpleListener.LinphoneServiceListener, LinphoneSimpleListener.LinphoneOnMessageReceivedListener {

	public static final String ACTION_MESSAGE_RECEIVED = "de.velneza.cordova.plugins.sip.android.core.messageReceived";
	private static final String DOMAIN_KEY = "domain";
	/**
	 * Extra key for the message JSON string. DOMAIN_KEY and NUMBER_OF_UNREAD_MESSAGES name the
	 * other two extras a receiver reads.
	 */
	public static final String MESSAGE_KEY = "MESSAGE_KEY";
    public static final String NUMBER_OF_UNREAD_MESSAGES = "NUMBER_OF_UNREAD_MESSAGES";
	@Override
	public void onCreate() {
		super.onCreate();
		// Runs after super.onCreate, so the base service has finished its own setup before
		// listeners are added.
		LinphoneManager.addListener(this);
	}

	@Override
	public void onMessageReceived(LinphoneAddress linphoneAddress, LinphoneChatMessage linphoneChatMessage, int numberOfUnreadMessages) {
		// Messages whose sender domain is not registered produce no broadcast at all.
		if (LinphoneUtils.isRegisteredDomain(linphoneChatMessage.getFrom().getDomain())) {
			Intent intent = new Intent();
			try {
				LinphoneChatRoom[] chatRooms = LinphoneManager.getLc().getChatRooms();
				int unreadMessages = 0;
				// The total covers every chat room, not just the sender's: rooms with 2 and 3
				// unread messages give 5.
				for (LinphoneChatRoom linphoneChatRoom : chatRooms) {
					unreadMessages += linphoneChatRoom.getUnreadMessagesCount();
				}
                // Account index 0, so the broadcast always carries the first configured account's
                // domain, not the sender's.
                String domain = LinphonePreferences.instance().getAccountDomain(0);
				intent.putExtra(MESSAGE_KEY, ChatRoomUtils.fromChatMessage(linphoneChatMessage).toString());
                intent.putExtra(DOMAIN_KEY, domain);
                intent.putExtra(NUMBER_OF_UNREAD_MESSAGES, unreadMessages);
				intent.setAction(ACTION_MESSAGE_RECEIVED);
				// Limits delivery to receivers inside this app's own package.
				intent.setPackage(getPackageName());
				sendBroadcast(intent);

			} catch (JSONException e) {
				// Rethrown unchecked, so a message that fails to serialize ends the callback
				// instead of being silently dropped.
				throw new RuntimeException(e);
			}
		}
	}

}
