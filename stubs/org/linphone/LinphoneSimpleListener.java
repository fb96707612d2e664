// Stand-in for Linphone's LinphoneSimpleListener: in-memory, written for this project.
package org.linphone;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneCore;

/**
 * The listener interfaces LinphoneManager dispatches to. A listener given to
 * LinphoneManager.addListener gets the events of each interface it implements.
 */
public interface LinphoneSimpleListener {

	interface LinphoneServiceListener {
		void tryingNewOutgoingCallButCannotGetCallParameters();

		void tryingNewOutgoingCallButWrongDestinationAddress();

		void tryingNewOutgoingCallButAlreadyInCall();

		void onRegistrationStateChanged(LinphoneCore.RegistrationState state, String message);

		void onDisplayStatus(String message);
	}

	interface LinphoneOnRegistrationStateChangedListener {
		void onRegistrationStateChanged(LinphoneCore.RegistrationState state);
	}

	interface LinphoneOnCallEncryptionChangedListener {
		void onCallEncryptionChanged(LinphoneCall call, boolean encrypted, String authenticationToken);
	}

	interface LinphoneOnGlobalStateChangedListener {
		void onGlobalStateChanged(LinphoneCore.GlobalState state, String message);
	}

	interface LinphoneOnCallStateChangedListener {
		void onCallStateChanged(LinphoneCall call, LinphoneCall.State state, String message);
	}

	interface LinphoneOnAudioChangedListener {
		enum AudioState {
			EARPIECE, SPEAKER
		}

		void onAudioStateChanged(AudioState audioState);
	}

	interface LinphoneOnMessageReceivedListener {
		void onMessageReceived(LinphoneAddress from, LinphoneChatMessage message, int numberOfUnreadMessages);
	}

	interface ConnectivityChangedListener {
		void onConnectivityChanged(Context context, NetworkInfo eventInfo, ConnectivityManager cm);
	}

	interface LinphoneOnDTMFReceivedListener {
		void onDTMFReceived(LinphoneCall call, int dtmf);
	}
}
