// Stand-in for Linphone's LinphoneChatRoom: in-memory, written for this project.
package org.linphone.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation with one peer: its history (oldest first) and unread count. Made by
 * LinphoneCore.getOrCreateChatRoom.
 */
public class LinphoneChatRoom {

	private final LinphoneCore core;
	private final LinphoneAddress peer;
	private final List<LinphoneChatMessage> history = new ArrayList<LinphoneChatMessage>();
	private int unread;

	LinphoneChatRoom(LinphoneCore core, LinphoneAddress peer) {
		this.core = core;
		this.peer = peer;
	}

	public LinphoneAddress getPeerAddress() {
		return peer;
	}

	/**
	 * All messages, oldest first.
	 */
	public LinphoneChatMessage[] getHistory() {
		return history.toArray(new LinphoneChatMessage[history.size()]);
	}

	/**
	 * The newest n messages (fewer if the room has fewer), oldest first.
	 */
	public LinphoneChatMessage[] getHistory(int n) {
		int count = Math.max(0, Math.min(n, history.size()));
		List<LinphoneChatMessage> newest = history.subList(history.size() - count, history.size());
		return newest.toArray(new LinphoneChatMessage[count]);
	}

	public int getUnreadMessagesCount() {
		return unread;
	}

	public void markAsRead() {
		unread = 0;
	}

	/**
	 * An outgoing message sent now from the core's default account (sip:anonymous@localhost when
	 * there is none). It is not stored until sendMessage.
	 */
	public LinphoneChatMessage createLinphoneChatMessage(String text) {
		return new LinphoneChatMessage(text, System.currentTimeMillis(), core.getDefaultAccountAddress(), true);
	}

	/**
	 * Stores the message and reports InProgress at once; the outcome follows on the main looper:
	 * Delivered when an account of the core is registered and the peer has a domain, else
	 * NotDelivered. The listener may be null.
	 */
	public void sendMessage(final LinphoneChatMessage message, final LinphoneChatMessage.StateListener listener) {
		history.add(message);
		changeState(message, LinphoneChatMessage.State.InProgress, listener);
		core.post(new Runnable() {
			@Override
			public void run() {
				boolean delivered = core.hasRegisteredAccount() && peer.getDomain() != null;
				changeState(message, delivered ? LinphoneChatMessage.State.Delivered
						: LinphoneChatMessage.State.NotDelivered, listener);
			}
		});
	}

	void receive(LinphoneChatMessage message) {
		history.add(message);
		unread++;
	}

	private void changeState(LinphoneChatMessage message, LinphoneChatMessage.State state,
			LinphoneChatMessage.StateListener listener) {
		if (listener != null) {
			listener.onLinphoneChatMessageStateChanged(message, state);
		}
	}
}
