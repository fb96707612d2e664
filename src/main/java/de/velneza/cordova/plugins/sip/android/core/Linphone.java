/*
 * Declares the SIP operations available to the plugin: account registration, placing, accepting
 * and ending calls, watching call state, audio controls, echo calibration, the proximity sensor,
 * and chat messaging with unread counts. Most operations report results asynchronously through
 * callback objects instead of return values. The exceptions are getRegisterStatus, which returns
 * the cached state directly, and the sensor and mark-as-read operations, which report nothing.
 */
package de.velneza.cordova.plugins.sip.android.core;

import de.velneza.cordova.plugins.sip.android.actions.ChatMessageListener;
import de.velneza.cordova.plugins.sip.android.actions.DefaultCallback;
import de.velneza.cordova.plugins.sip.android.actions.SendMessageCallback;
import de.velneza.cordova.plugins.sip.android.actions.StatusCallback;

import org.linphone.core.LinphoneCore;

public interface Linphone {
    void getUnreadMessageCount(DefaultCallback callback);

    /**
     * Result sink for register, unregister, call, acceptIncall and muteMic. In the adapter, call
     * and acceptIncall pass the caller's call id back through onSuccess(String), and the others
     * use the no-argument form.
     */
    interface Callback {
        void onSuccess(String callId);

        void onSuccess();

        void onFailure(Exception e);
    }

    void register(Settings settings, Callback callback);

    void unregister(Callback callback);

    /**
     * The callId is chosen by the caller and later identifies this call to hangup and to the
     * call-state watch.
     */
    void call(String number, String myPhoneNumber, String callId, Callback callback);

    void acceptIncall(String callId, Callback callback);

    void hangup(String callId, DefaultCallback callback);

    void setCallStateWatch(String callId, StatusCallback callback);

	void stopCallStateWatch(String callId, DefaultCallback callback);

	/**
	 * Answers synchronously from the last reported state, with no callback.
	 */
	LinphoneCore.RegistrationState getRegisterStatus();

    void muteMic(boolean shouldMute, Callback callback);

    void setSpeakerphoneOn(boolean isSpeakerEnabled, DefaultCallback callback);

    void echoCalibration(StatusCallback callback);

    void enableProximitySensor();

    void disableProximitySensor();

	void sendMessage(String sipAddress, String myPhoneNumber, String message, SendMessageCallback callback);

	void getConversationList(DefaultCallback defaultCallback);

	void getConversation(String phonenumber, DefaultCallback defaultCallback);

	void getHistory(String phonenumber, DefaultCallback defaultCallback);

	void getAllUnreadMessages(String number, DefaultCallback callback);

	void setChatMessageListener(ChatMessageListener chatMessageListener);

	void markConversationAsRead(String number);
}
