// Stand-in for Linphone's LinphoneCoreListener: in-memory, written for this project.
package org.linphone.core;

/**
 * How a LinphoneCore reports to its owner (LinphoneManager). Called on the main thread.
 */
public interface LinphoneCoreListener {

	void registrationState(LinphoneCore lc, LinphoneCore.RegistrationState state, String message);

	void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message);

	void messageReceived(LinphoneCore lc, LinphoneChatRoom room, LinphoneChatMessage message);
}
