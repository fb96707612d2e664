// Stand-in for Linphone's LinphoneChatMessage: in-memory, written for this project.
package org.linphone.core;

import java.util.HashMap;
import java.util.Map;

/**
 * A text message of a chat room, outgoing or incoming.
 */
public class LinphoneChatMessage {

	public enum State {
		Idle, InProgress, Delivered, NotDelivered
	}

	public interface StateListener {
		void onLinphoneChatMessageStateChanged(LinphoneChatMessage msg, State state);
	}

	private final String text;
	private final long time;
	private final LinphoneAddress from;
	private final boolean outgoing;
	private final Map<String, String> customHeaders = new HashMap<String, String>();

	LinphoneChatMessage(String text, long time, LinphoneAddress from, boolean outgoing) {
		this.text = text;
		this.time = time;
		this.from = from;
		this.outgoing = outgoing;
	}

	public String getText() {
		return text;
	}

	/**
	 * Milliseconds since the epoch.
	 */
	public long getTime() {
		return time;
	}

	public LinphoneAddress getFrom() {
		return from;
	}

	public boolean isOutgoing() {
		return outgoing;
	}

	public void addCustomHeader(String name, String value) {
		customHeaders.put(name, value);
	}

	/**
	 * Null when no header of that name was added.
	 */
	public String getCustomHeader(String name) {
		return customHeaders.get(name);
	}
}
