/*
 * Implements the Linphone operations on top of LinphoneManager and its LinphoneCore, translating
 * caller-chosen call ids to LinphoneCall objects. Two tables are shared between the methods and
 * the listener: callToId, filled by call, acceptIncall and setCallStateWatch; and
 * callIdToStatusCallback, filled by setCallStateWatch. The listener registered in the constructor
 * forwards each call state change to the watcher of that call's id, and drops both entries once
 * the call is released. The same listener caches the registration state and forwards incoming chat
 * messages as JSON. Chat operations resolve a number to a chat room on the domain of the first
 * configured account.
 */
package de.velneza.cordova.plugins.sip.android.core;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import de.velneza.cordova.plugins.sip.android.R;
import de.velneza.cordova.plugins.sip.android.actions.ChatMessageListener;
import de.velneza.cordova.plugins.sip.android.actions.DefaultCallback;
import de.velneza.cordova.plugins.sip.android.actions.SendMessageCallback;
import de.velneza.cordova.plugins.sip.android.actions.StatusCallback;
import de.velneza.cordova.plugins.sip.android.linphone.LinphoneServiceListenerAdapter;
import de.velneza.cordova.plugins.sip.android.util.ChatRoomUtils;
import de.velneza.cordova.plugins.sip.android.util.Constants;
import de.velneza.cordova.plugins.sip.android.util.LinphoneUtils;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.LinphoneManager;
import org.linphone.LinphonePreferences;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneChatRoom;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.PayloadType;

public class LinphoneAdapter implements Linphone {
    /**
     * Call ids starting with this prefix stand for the current incoming call rather than an entry
     * in callToId. setCallStateWatch maps that call to the id, and hangup terminates whatever
     * incoming call exists for it.
     */
    private static final String INCALL_PREFIX = "incall:";
    /**
     * Expiry value, passed as a string, applied to every account created by register.
     */
    private static final String REGISTRATION_EXPIRES = "300";
    private static final Logger LOGGER = Logger.getLogger(LinphoneAdapter.class
            .getName());
    private ChatMessageListener chatMessageListener;
    /**
     * These four names are compared against the EcCalibratorStatus name in echoCalibration. They
     * decide whether a status goes to onStatusChange, onSuccess or onFailure.
     */
    private final String ECHO_CALIBRATION_IN_PROGRESS_STATUS = "InProgress";
    private final String ECHO_CALIBRATION_DONE_NO_ECHO_STATUS = "DoneNoEcho";
    private final String ECHO_CALIBRATION_DONE_STATUS = "Done";
    private final String ECHO_CALIBRATION_FAILED_STATUS = "Failed";

    private final LinphonePreferences mPrefs;
    /**
     * Hashtable rejects null keys and values, so a null call or call id makes put throw. The call
     * and acceptIncall methods catch that and report it through onFailure.
     */
    private final Map<LinphoneCall, String> callToId = new Hashtable<LinphoneCall, String>();
    /**
     * Holds one watcher per call id. Entries are removed by stopCallStateWatch, by hangup for
     * ordinary ids, or by the listener when the call reaches CallReleased.
     */
    private final Map<String, StatusCallback> callIdToStatusCallback = new Hashtable<String, StatusCallback>();
    /**
     * Written only by the service listener. It stays RegistrationNone until the core reports a
     * change.
     */
    private LinphoneCore.RegistrationState currentRegisterState = LinphoneCore.RegistrationState.RegistrationNone;

    private final Activity context;
    /**
     * The upper-cased ISO country of the SIM, read once in the constructor. It is appended after a
     * colon to the caller's number in the custom header of every outgoing call and chat message;
     * for example, number 4915112345 with a SIM from Germany gives 4915112345:DE.
     */
    private final String simCountry;

    private final LinphoneServiceListenerAdapter serviceListener = new LinphoneServiceListenerAdapter() {

        @Override
        public void onMessageReceived(LinphoneAddress from, LinphoneChatMessage message, int id) {
            // Messages that arrive before setChatMessageListener has been called are dropped. A
            // JSON conversion error is only logged and is not forwarded.
            if (chatMessageListener != null) {
                try {
                    chatMessageListener.onMessage(ChatRoomUtils.fromChatMessageWithPhoneNumber(message).toString());
                } catch (JSONException e) {
                    Log.e("DEBUG", e.getMessage(), e);
                }
            }
        }

        @Override
        public void onRegistrationStateChanged(
                LinphoneCore.RegistrationState state,
                String message) {
            // Cached here so that getRegisterStatus can answer without querying the core.
            currentRegisterState = state;
        }

        @Override
        public void onCallStateChanged(LinphoneCall call,
                                       org.linphone.core.LinphoneCall.State state, String message) {
            Log.w("DEBUG", "{Call State: " + state + "}");
            // Calls that are not in callToId produce no callback and no table cleanup.
            String callId = callToId.get(call);
            if (callId != null) {
                StatusCallback statusCallback = callIdToStatusCallback.get(callId);
                if (statusCallback != null) {
                    statusCallback.onStatusChange(state.toString());
                }
                // CallReleased is treated as the final state: the watcher sees it first, then the
                // call and its watcher are forgotten. After that, a new setCallStateWatch for the
                // same id reports nothing immediately.
                if (state.equals(org.linphone.core.LinphoneCall.State.CallReleased)) {
                    callToId.remove(call);
                    callIdToStatusCallback.remove(callId);
                }
            }
        }
    };

    public LinphoneAdapter(Activity context) {
        // The activity is required because it supplies system services, string resources and the
        // UI thread used by the sensor methods.
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        this.context = context;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        simCountry = tm.getSimCountryIso().toUpperCase();
        // Registering the listener here makes call-state routing, registration caching and message
        // forwarding active from construction onward.
        LinphoneManager.addListener(serviceListener);
        mPrefs = LinphonePreferences.instance();
    }

    @Override
    public void unregister(Callback callback) {
        // Removes all accounts
        deleteAllAccounts();
        // Success is reported unconditionally. An exception while deleting accounts propagates to
        // the caller instead of reaching onFailure.
        callback.onSuccess();
    }

    @Override
    public void call(String number, String myPhoneNumber, String callId, Callback callback) {
        try {
            if (number == null || number.trim().isEmpty()) {
                callback.onFailure(new IllegalArgumentException(
                        "number for call is null or empty"));
                return;
            }
            if (myPhoneNumber == null || myPhoneNumber.trim().isEmpty()) {
                callback.onFailure(new IllegalArgumentException(
                        "myPhoneNumber for call is null or empty"));
                return;
            }
            if (!LinphoneManager.isInstanciated()) {
                callback.onFailure(new SipException(
                        "Linphone is not instantiated."));
                return;
            }

            // No conference, terminate all calls
            LinphoneManager.getLc().terminateAllCalls();
            LinphoneCallParams params = LinphoneManager.getLc()
                .createDefaultCallParameters();
            params.addCustomHeader(Constants.PHONE_NUMBER_AND_COUNTRY_HEADER_KEY, myPhoneNumber + ":" + simCountry);
            LinphoneAddress lAddress = LinphoneManager.getLc()
                    .interpretUrl(number);
            LinphoneCall linphoneCall = LinphoneManager.getLc()
                    .inviteAddressWithParams(lAddress, params);

            // Without this mapping, the listener would ignore this call's state changes and hangup
            // could not find it by id.
            callToId.put(linphoneCall, callId);
            callback.onSuccess(callId);
        } catch (Exception e) {
            callback.onFailure(new SipException(
                    "Linphone call on number '" + number
                            + "' throws following exception: " + e.getMessage(),
                    e));
        }
    }

    @Override
    public void acceptIncall(String callId, Callback callback) {
        try {
            if (callback == null) {
                throw new IllegalArgumentException(
                        "callback for acceptIncall is null");
            }
            if (!LinphoneManager.isInstanciated()) {
                throw new SipException("Linphone is not instantiated.");
            }

            LinphoneCall incomingCall = LinphoneManager
                    .getInstance().getCurrentIncomingCall();
            LinphoneCallParams params = LinphoneManager
                    .getLc().createDefaultCallParameters();
            params.setVideoEnabled(false);

            if (!LinphoneManager
                    .getInstance().acceptCallWithParams(incomingCall, params)) {
                callback.onFailure(new IllegalStateException(context
                        .getString(R.string.couldnt_accept_call)));
                return;
            }
            callToId.put(incomingCall, callId);
            callback.onSuccess(callId);
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }

    @Override
    public void setCallStateWatch(String callId, StatusCallback callback) {
        if (callId != null) {
            // For an incall-prefixed id, the current incoming call is mapped to this id before the
            // scan below. That lets the immediate state report find the call even before
            // acceptIncall has run.
            if (callId.startsWith(INCALL_PREFIX)) {
                // associate the current incoming call with the given callId
                LinphoneCall incomingCall = LinphoneManager.getInstance().getCurrentIncomingCall();
                if (incomingCall != null) {
                    callToId.put(incomingCall, callId);
                }
            }
            callIdToStatusCallback.put(callId, callback);

            // iterate all saved LinphoneCalls and check if one with the given
            // callId is currently running
            Iterator<LinphoneCall> iterator = callToId.keySet().iterator();
            while (iterator.hasNext()) {
                LinphoneCall c = iterator.next();
                if (callToId.get(c).equals(callId)) {
                    callback.onSuccess(c.getState().toString());
                }
            }
        }
    }

	@Override
	public void stopCallStateWatch(String callId, DefaultCallback callback) {
		 if (callId != null) {
			 callIdToStatusCallback.remove(callId);
		 }
	}

    @Override
    public void hangup(String callId, DefaultCallback callback) {
        try {
            if (callback == null) {
                throw new IllegalArgumentException(
                        "callback for hangup is null");
            }
            if (!LinphoneManager.isInstanciated()) {
                throw new SipException("Linphone is not instantiated.");
            }

            if (!callId.startsWith(INCALL_PREFIX)) {
                Iterator<LinphoneCall> iterator = callToId.keySet().iterator();
                while (iterator.hasNext()) {
                    LinphoneCall c = iterator.next();
                    String id = callToId.get(c);
                    if (id != null && id.equals(callId)) {
                        LinphoneManager.getLc().terminateCall(c);
                        // Entries are removed through the map and the loop returns immediately.
                        // This keeps the iterator from stepping over a key set that was modified
                        // underneath it.
                        callToId.remove(c);
                        callIdToStatusCallback.remove(callId);
                        callback.onSuccess();
                        return;
                    }
                }
                // no running call associated with the given callId
                callback.onFailure(new IllegalArgumentException(
                        "No running call associated with the given callId"));
            } else {
                LinphoneCall incomingCall = LinphoneManager
                        .getInstance().getCurrentIncomingCall();
                if (incomingCall != null) {
                    LinphoneManager.getLc().terminateCall(incomingCall);
                }
                callback.onSuccess();
            }
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }

    @Override
    public LinphoneCore.RegistrationState getRegisterStatus() {
        return currentRegisterState;
    }

    @Override
    public void muteMic(boolean shouldMute, Callback callback) {
        try {
            if (callback == null) {
                throw new IllegalArgumentException(
                        "callback for muteMic is null");
            }
            // There is no instantiation check here. Any exception from getLc or muteMic reaches
            // onFailure.
            LinphoneManager.getLc().muteMic(shouldMute);
            callback.onSuccess();
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }

    @Override
    public void setSpeakerphoneOn(boolean isSpeakerEnabled,
                                  DefaultCallback callback) {
        try {
            if (callback == null) {
                throw new IllegalArgumentException(
                        "callback for speaker is null");
            }
            AudioManager audioManager = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
            // Switches the speaker through Android's AudioManager, not through the Linphone core.
            audioManager.setSpeakerphoneOn(isSpeakerEnabled);
            callback.onSuccess();
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }

    @Override
    public void echoCalibration(StatusCallback callback) {
        LOGGER.log(Level.INFO, "ECHO CALIBRATION ON LINPHONE ADAPTER...");
        try {
            if (callback == null) {
                throw new IllegalArgumentException(
                        "callback for echoCalibration is null");
            }
            LinphoneManager.getInstance().startEcCalibration(
                    new LinphoneManager.EcCalibrationListener() {
                        @Override
                        public void onEcCalibrationStatus(LinphoneCore.EcCalibratorStatus status,
                                                          int delayMs) {
                            String statusStr = status.toString();
                            if (statusStr.equals(ECHO_CALIBRATION_IN_PROGRESS_STATUS)) {
                                callback.onStatusChange(statusStr);
                            } else if (statusStr
                                    .equals(ECHO_CALIBRATION_DONE_STATUS)
                                    || statusStr
                                    .equals(ECHO_CALIBRATION_DONE_NO_ECHO_STATUS)) {
                                callback.onSuccess(statusStr);
                            } else if (statusStr
                                    .equals(ECHO_CALIBRATION_FAILED_STATUS)) {
                                callback.onFailure(new IllegalArgumentException(
                                        statusStr));
                            }
                        }
                    });
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }

    @Override
    public void enableProximitySensor() {
        // Runs on the activity's UI thread, so the method returns before the sensor is actually
        // started.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LinphoneManager.startProximitySensorForActivity(context);
            }
        });
    }

    @Override
    public void disableProximitySensor() {
        // Posted to the UI thread like the enable call, so the stop also happens after this method
        // returns.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LinphoneManager.stopProximitySensorForActivity(context);
            }
        });
    }

    @Override
    public void register(Settings settings, Callback callback) {
        try {
            // Deletes all the accounts.
            deleteAllAccounts();

            mPrefs.setNewAccountUsername(settings.getUsername());
            mPrefs.setNewAccountDomain(settings.getDomain());
            mPrefs.setNewAccountPassword(settings.getPassword());

            // A missing or blank proxy leaves the proxy preference untouched.
            if (settings.getProxy() != null
                    && settings.getProxy().trim().length() > 0) {
                mPrefs.setNewAccountProxy(settings.getProxy());
            }

            // The first enabled transport wins, in the order UDP, TCP, TLS. If none is enabled,
            // the transport preference keeps its previous value.
            if (settings.getTransportUdp()) {
                mPrefs.setTransport(context.getString(R.string.pref_transport_udp_key));
            } else if (settings.getTransportTcp()) {
                mPrefs.setTransport(context.getString(R.string.pref_transport_tcp_key));
            } else if (settings.getTransportTls()) {
                mPrefs.setTransport(context.getString(R.string.pref_transport_tls_key));
            }

            mPrefs.setNewAccountExpires(REGISTRATION_EXPIRES);
            mPrefs.setNewAccountOutboundProxyEnabled(settings.getEnableOutboundProxy());
            mPrefs.setStunServer(settings.getStunServer());

            // Inverted on purpose: turning off standard ports means turning on random ports.
            mPrefs.useRandomPort(!settings.getTransportUseStandardPorts());

            mPrefs.setDebugEnabled(settings.getDebug());

            mPrefs.setEchoCancellation(settings.getEchoCancellation());

            mPrefs.setWifiOnlyEnabled(settings.getWifiOnly());

            // configure audio codecs
            for (PayloadType pt : LinphoneManager.getLcIfManagerNotDestroyedOrNull()
                    .getAudioCodecs()) {
                try {
                    LinphoneManager.getLcIfManagerNotDestroyedOrNull().enablePayloadType(
                                    pt, isPayloadEnabledByConfig(settings, pt));
                } catch (LinphoneCoreException e) {
                    e.printStackTrace();
                }
            }

            // always disable push notifications
            mPrefs.setPushNotificationEnabled(false);
            // These preferences are forced to fixed values regardless of settings.
            mPrefs.setIceEnabled(true);
            mPrefs.sendDtmfsAsRfc2833(true);
            mPrefs.setBackgroundModeEnabled(true);
            mPrefs.enableVideo(false);
            mPrefs.useIpv6(false);
            mPrefs.saveNewAccount();
            // Index 0 is the account just saved, because deleteAllAccounts emptied the list
            // beforehand.
            mPrefs.setDefaultAccount(0);
            callback.onSuccess();
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }

    /*
     * remove all accounts
     */
    private void deleteAllAccounts() {
        // Deletes from the highest index downward, so each removal never shifts the indexes still
        // to be visited.
        for (int i = mPrefs.getAccountCount() - 1; i >= 0; i--) {
            mPrefs.deleteAccount(i);
        }
    }

    /*
     * returns if the given payload type (key) is enabled
     */
    private boolean isPayloadEnabledByConfig(Settings settings, PayloadType pt) {
        boolean enabled = false;
        if (pt.getMime().equalsIgnoreCase("speex")) {
            if (pt.getRate() == 16000) {
                return settings.getCodec_speex16();
            } else if (pt.getRate() == 8000) {
                return settings.getCodec_speex8();
            }
        }
        // Speex reaches this point only at rates other than 8000 or 16000. It matches none of the
        // branches below and ends as false.
        if (pt.getMime().equalsIgnoreCase("ilbc")) {
            return settings.getCodec_ilbc();
        } else if (pt.getMime().equalsIgnoreCase("amr")) {
            return settings.getCodec_amr();
        } else if (pt.getMime().equalsIgnoreCase("gsm")) {
            return settings.getCodec_gsm();
        } else if (pt.getMime().equalsIgnoreCase("pcmu")) {
            return settings.getCodec_pcmu();
        } else if (pt.getMime().equalsIgnoreCase("pcma")) {
            return settings.getCodec_pcma();
        } else if (pt.getMime().equalsIgnoreCase("g722")) {
            return settings.getCodec_g722();
        } else if (pt.getMime().equalsIgnoreCase("g729")) {
            return settings.getCodec_g729();
        } else if (pt.getMime().equalsIgnoreCase("amrwb")) {
            return settings.getCodec_amrwb();
        } else if (pt.getMime().equalsIgnoreCase("silk")) {
            if (pt.getRate() == 24000) {
                return settings.getCodec_silk24();
            } else if (pt.getRate() == 16000) {
                return settings.getCodec_silk16();
            } else if (pt.getRate() == 12000) {
                return settings.getCodec_silk12();
            } else if (pt.getRate() == 8000) {
                return settings.getCodec_silk8();
            }
        } else if (pt.getMime().equalsIgnoreCase("opus")) {

        }
        return enabled;
    }

    @Override
    public void sendMessage(String sipAddress, String myPhoneNumber, final String message, final SendMessageCallback callback) {
        // Creates the message in the resolved chat room and adds the number-and-country header.
        // Every state change of the sent message, whatever the state, is passed to onSuccess as
        // the state's name.
        LinphoneChatRoom chatRoom = getChatRoom(sipAddress);
        String addressAsString = chatRoom.getPeerAddress().asString();
        Log.e("DEBUG", "Sending message: " + message + ", to: " + addressAsString + " with phoneNumber: " + myPhoneNumber + " and country " + simCountry);
        LinphoneChatMessage chatMessage = chatRoom.createLinphoneChatMessage(message);
        chatMessage.addCustomHeader(Constants.PHONE_NUMBER_AND_COUNTRY_HEADER_KEY, myPhoneNumber + ":" + simCountry);
        chatRoom.sendMessage(chatMessage, new LinphoneChatMessage.StateListener() {
            @Override
            public void onLinphoneChatMessageStateChanged(LinphoneChatMessage chatMessage, LinphoneChatMessage.State state) {
                callback.onSuccess(state.toString());
            }
        });
    }

    @Override
    public void getConversationList(DefaultCallback defaultCallback) {
        // Includes only rooms whose peer domain LinphoneUtils accepts as registered. Rooms that
        // ChatRoomUtils cannot convert, which come back as null, are skipped.
        LinphoneChatRoom[] chatRooms = LinphoneManager.getLc().getChatRooms();
        JSONArray conversations = new JSONArray();
        for (LinphoneChatRoom linphoneChatRoom : chatRooms) {
            if (LinphoneUtils.isRegisteredDomain(linphoneChatRoom.getPeerAddress().getDomain())) {
                JSONObject conversation = ChatRoomUtils.fromChatRoom(linphoneChatRoom);
                if (conversation != null) {
                    conversations.put(conversation);
                }
            }
        }
        defaultCallback.onSuccess(conversations.toString());
    }

    @Override
    public void getConversation(String sipAccount, DefaultCallback defaultCallback) {
        // Because getOrCreateChatRoom is used, an unknown number yields a new, empty room rather
        // than a failure. Only a null conversion result is reported as failure.
        LinphoneChatRoom chatRoom = getChatRoom(sipAccount);
        JSONObject conversation = ChatRoomUtils.fromChatRoom(chatRoom);
        if (conversation == null) {
            defaultCallback.onFailure(new SipException("Conversation with '" + sipAccount + "' could not be converted."));
            return;
        }
        defaultCallback.onSuccess(conversation.toString());
    }

    /**
     * Builds a URI-only address from the number and the domain of account 0. If that throws, for
     * example before any account exists, the raw string is used instead.
     */
    private String getAddressStringFromAccount(String sipAccount) {
        String s;
        try {
            String registeredDomain = mPrefs.getAccountDomain(0);
            LinphoneAddress address = LinphoneCoreFactory.instance().createLinphoneAddress(sipAccount, registeredDomain, "");
            s = address.asStringUriOnly();
        } catch (Exception e) {
            //Early initialized messages without a new account
            s = sipAccount;
        }
        return s;
    }

    @Override
    public void getHistory(String sipAccount, DefaultCallback callback) {
        LinphoneChatRoom chatRoom = getChatRoom(sipAccount);
        // Marks the room read before fetching the history, so the room's unread count is zero
        // afterwards.
        chatRoom.markAsRead();
        LinphoneChatMessage[] history = chatRoom.getHistory();
        callback.onSuccess(ChatRoomUtils.fromChatMessages(history).toString());
    }

    private LinphoneChatRoom getChatRoom(String sipAccount) {
        // Every chat operation resolves its room here, so they all map a given number to the same
        // room.
        return LinphoneManager.getLc().getOrCreateChatRoom(getAddressStringFromAccount(sipAccount));
    }

    @Override
    public void getAllUnreadMessages(String sipAccount, DefaultCallback callback) {
        LinphoneChatRoom chatRoom = getChatRoom(sipAccount);
        // With zero unread messages, an empty JSON list is returned without reading the history or
        // changing the read state.
        if (chatRoom.getUnreadMessagesCount() < 1) {
            callback.onSuccess(ChatRoomUtils.fromChatMessages(new LinphoneChatMessage[0]).toString());
            return;
        }
        // Fetches as many recent messages as are unread, then keeps the last that many entries;
        // for example, with 3 unread and 3 returned, indexes 0 to 2 are kept. markAsRead comes
        // after the copy so that all three reads of the unread count agree.
        LinphoneChatMessage[] history = chatRoom.getHistory(chatRoom.getUnreadMessagesCount());
        LinphoneChatMessage[] unreadMessages = Arrays.copyOfRange(history, history.length - chatRoom.getUnreadMessagesCount(), history.length);
        chatRoom.markAsRead();
        String messageSerialized = ChatRoomUtils.fromChatMessages(unreadMessages).toString();
        callback.onSuccess(messageSerialized);
    }

    @Override
    public void setChatMessageListener(ChatMessageListener chatMessageListener) {
        // Replaces any previous listener; passing null stops forwarding of incoming messages.
        this.chatMessageListener = chatMessageListener;
    }

    @Override
    public void markConversationAsRead(String sipAccount) {
        getChatRoom(sipAccount).markAsRead();
    }

    @Override
    public void getUnreadMessageCount(DefaultCallback defaultCallback) {
        try {
            LinphoneChatRoom[] chatRooms = LinphoneManager.getLc().getChatRooms();
            int unreadMessages = 0;
            for (LinphoneChatRoom linphoneChatRoom : chatRooms) {
                unreadMessages += linphoneChatRoom.getUnreadMessagesCount();
            }
            defaultCallback.onSuccess(String.valueOf(unreadMessages));
        } catch (Exception e) {
            defaultCallback.onFailure(e);
        }
    }
}
