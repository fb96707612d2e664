/*
 * Implements nine Linphone listener interfaces with empty method bodies, so a subclass can
 * override only the callbacks it cares about. The single-argument registration callback is final
 * and forwards to the two-argument form. That way a subclass handles registration changes in one
 * place, whichever form Linphone calls.
 */
package de.velneza.cordova.plugins.sip.android.linphone;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.linphone.LinphoneSimpleListener;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneCore;

public class LinphoneServiceListenerAdapter implements LinphoneSimpleListener.LinphoneServiceListener,
		LinphoneSimpleListener.LinphoneOnRegistrationStateChangedListener,
		LinphoneSimpleListener.LinphoneOnCallEncryptionChangedListener,
		LinphoneSimpleListener.LinphoneOnGlobalStateChangedListener, LinphoneSimpleListener.LinphoneOnCallStateChangedListener,
		LinphoneSimpleListener.LinphoneOnAudioChangedListener, LinphoneSimpleListener.LinphoneOnMessageReceivedListener,
		LinphoneSimpleListener.ConnectivityChangedListener, LinphoneSimpleListener.LinphoneOnDTMFReceivedListener {

	@Override
	public void onGlobalStateChanged(LinphoneCore.GlobalState state, String message) {

	}

	@Override
	public void onCallStateChanged(LinphoneCall call, LinphoneCall.State state, String message) {

	}

	@Override
	public void onCallEncryptionChanged(LinphoneCall call, boolean encrypted, String authenticationToken) {

	}

	@Override
	public void tryingNewOutgoingCallButCannotGetCallParameters() {

	}

	@Override
	public void tryingNewOutgoingCallButWrongDestinationAddress() {

	}

	@Override
	public void tryingNewOutgoingCallButAlreadyInCall() {

	}

	/**
	 * This is the override point for registration changes. Its message is null when the call comes
	 * through the single-argument form below.
	 */
	@Override
	public void onRegistrationStateChanged(LinphoneCore.RegistrationState state, String message) {
		
	}

	@Override
	public void onDisplayStatus(String message) {

	}

	/**
	 * Final, so that a subclass cannot split registration handling between the two overloads.
	 */
	@Override
	public final void onRegistrationStateChanged(LinphoneCore.RegistrationState state) {
		// Passes null because the single-argument callback carries no message text.
		onRegistrationStateChanged(state, null);
		
	}

	@Override
	public void onDTMFReceived(LinphoneCall call, int dtmf) {

	}

	@Override
	public void onConnectivityChanged(Context context, NetworkInfo eventInfo, ConnectivityManager cm) {

	}

	@Override
	public void onMessageReceived(LinphoneAddress from, LinphoneChatMessage message, int numberOfUnreadMessages) {
		
	}

	@Override
	public void onAudioStateChanged(AudioState audioState) {

	}

}
