// Stand-in for Linphone's LinphoneCall: in-memory, written for this project.
package org.linphone.core;

/**
 * One call of a LinphoneCore. Its state is changed by the core only.
 */
public class LinphoneCall {

	public enum State {
		IncomingReceived, OutgoingInit, OutgoingProgress, OutgoingRinging, Connected, StreamsRunning, Error, CallEnd, CallReleased
	}

	private final LinphoneAddress remoteAddress;
	private final boolean incoming;
	private State state;
	private LinphoneCallParams currentParams;

	LinphoneCall(LinphoneAddress remoteAddress, boolean incoming, State state, LinphoneCallParams params) {
		this.remoteAddress = remoteAddress;
		this.incoming = incoming;
		this.state = state;
		this.currentParams = params.copy();
	}

	public State getState() {
		return state;
	}

	/**
	 * A fresh copy of the parameters the call runs with, so changing it does not change the call.
	 */
	public LinphoneCallParams getCurrentParamsCopy() {
		return currentParams.copy();
	}

	public LinphoneAddress getRemoteAddress() {
		return remoteAddress;
	}

	public boolean isIncoming() {
		return incoming;
	}

	void setState(State state) {
		this.state = state;
	}

	void setCurrentParams(LinphoneCallParams params) {
		currentParams = params.copy();
	}
}
