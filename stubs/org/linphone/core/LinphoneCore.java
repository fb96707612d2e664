// Stand-in for Linphone's LinphoneCore: in-memory, written for this project.
package org.linphone.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.linphone.LinphonePreferences;

/**
 * The SIP engine, kept in memory. It holds the accounts (Linphone's "proxy configs"), the calls,
 * the chat rooms and the audio codecs, and reports to its LinphoneCoreListener. What the network
 * would answer later is posted on a Handler of the main looper.
 */
public class LinphoneCore {

	public enum RegistrationState {
		RegistrationNone, RegistrationProgress, RegistrationOk, RegistrationCleared, RegistrationFailed
	}

	public enum GlobalState {
		GlobalOff, GlobalOn
	}

	public enum EcCalibratorStatus {
		InProgress, Done, Failed, DoneNoEcho
	}

	/**
	 * One SIP account. Registration needs a user name, a password and a domain.
	 */
	public static class Account {
		private final String username;
		private final String password;
		private final String domain;
		private final String proxy;
		private final String expires;
		private final boolean outboundProxyEnabled;
		private RegistrationState state = RegistrationState.RegistrationNone;

		public Account(String username, String password, String domain, String proxy, String expires,
				boolean outboundProxyEnabled) {
			this.username = username;
			this.password = password;
			this.domain = domain;
			this.proxy = proxy;
			this.expires = expires;
			this.outboundProxyEnabled = outboundProxyEnabled;
		}

		public String getDomain() {
			return domain;
		}

		private String uri() {
			return "sip:" + username + (isEmpty(domain) ? "" : "@" + domain);
		}
	}

	private static final LinphoneCall.State[] OUTGOING_STEPS = {
		LinphoneCall.State.OutgoingProgress, LinphoneCall.State.OutgoingRinging,
		LinphoneCall.State.Connected, LinphoneCall.State.StreamsRunning
	};

	private final LinphoneCoreListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Account> accounts = new ArrayList<Account>();
	private int defaultAccountIndex;
	private final List<LinphoneCall> calls = new ArrayList<LinphoneCall>();
	private final Map<String, LinphoneChatRoom> chatRooms = new LinkedHashMap<String, LinphoneChatRoom>();
	private final PayloadType[] audioCodecs = {
		new PayloadType("speex", 16000), new PayloadType("speex", 8000), new PayloadType("iLBC", 8000),
		new PayloadType("AMR", 8000), new PayloadType("GSM", 8000), new PayloadType("PCMU", 8000),
		new PayloadType("PCMA", 8000), new PayloadType("G722", 8000), new PayloadType("G729", 8000),
		new PayloadType("AMRWB", 16000), new PayloadType("SILK", 24000), new PayloadType("SILK", 16000),
		new PayloadType("SILK", 12000), new PayloadType("SILK", 8000), new PayloadType("opus", 48000)
	};
	private final Map<PayloadType, Boolean> codecEnabled = new IdentityHashMap<PayloadType, Boolean>();
	private boolean micMuted;
	private boolean destroyed;

	public LinphoneCore(LinphoneCoreListener listener) {
		this.listener = listener;
		for (PayloadType pt : audioCodecs) {
			codecEnabled.put(pt, Boolean.TRUE);
		}
	}

	/**
	 * Registers the accounts already present. Nothing is stored between runs, so there are none.
	 */
	public void start() {
		for (Account account : new ArrayList<Account>(accounts)) {
			register(account);
		}
	}

	/**
	 * Drops pending network reactions and the calls, without reporting.
	 */
	public void destroy() {
		destroyed = true;
		handler.removeCallbacksAndMessages(null);
		calls.clear();
	}

	// Accounts

	/**
	 * Adds the account and registers it: RegistrationProgress at once, then (posted)
	 * RegistrationOk, or RegistrationFailed when its user name, password or domain is empty.
	 */
	public void addAccount(Account account) {
		accounts.add(account);
		register(account);
	}

	/**
	 * Throws IndexOutOfBoundsException when there is no such account. Reports RegistrationCleared.
	 */
	public void removeAccount(int index) {
		Account account = accounts.remove(index);
		if (index < defaultAccountIndex) {
			defaultAccountIndex--;
		} else if (index == defaultAccountIndex) {
			defaultAccountIndex = 0;
		}
		account.state = RegistrationState.RegistrationCleared;
		listener.registrationState(this, account.state, "Unregistration of " + account.uri() + " done");
	}

	public int getAccountCount() {
		return accounts.size();
	}

	/**
	 * Throws IndexOutOfBoundsException when there is no such account.
	 */
	public Account getAccount(int index) {
		return accounts.get(index);
	}

	/**
	 * Throws IndexOutOfBoundsException when there is no such account.
	 */
	public void setDefaultAccountIndex(int index) {
		accounts.get(index);
		defaultAccountIndex = index;
	}

	private void register(final Account account) {
		account.state = RegistrationState.RegistrationProgress;
		listener.registrationState(this, account.state, "Registration of " + account.uri() + " in progress");
		post(new Runnable() {
			@Override
			public void run() {
				if (!accounts.contains(account)) {
					return;
				}
				String missing = isEmpty(account.username) ? "user name"
						: isEmpty(account.password) ? "password" : isEmpty(account.domain) ? "domain" : null;
				if (missing == null) {
					account.state = RegistrationState.RegistrationOk;
					listener.registrationState(LinphoneCore.this, account.state,
							"Registration of " + account.uri() + " successful");
				} else {
					account.state = RegistrationState.RegistrationFailed;
					listener.registrationState(LinphoneCore.this, account.state,
							"Registration of " + account.uri() + " failed: no " + missing);
				}
			}
		});
	}

	private Account getDefaultAccount() {
		return accounts.isEmpty() ? null : accounts.get(defaultAccountIndex);
	}

	LinphoneAddress getDefaultAccountAddress() {
		Account account = getDefaultAccount();
		if (account == null || isEmpty(account.username)) {
			return new LinphoneAddress("anonymous", "localhost", null);
		}
		return new LinphoneAddress(account.username, account.domain, null);
	}

	boolean hasRegisteredAccount() {
		for (Account account : accounts) {
			if (account.state == RegistrationState.RegistrationOk) {
				return true;
			}
		}
		return false;
	}

	// Addresses

	/**
	 * Accepts "user", "user@domain" and "sip:user@domain". Without a domain the default account's
	 * domain is used. Throws when the text is empty or no domain can be found.
	 */
	public LinphoneAddress interpretUrl(String url) throws LinphoneCoreException {
		LinphoneAddress address = parseAddress(url);
		if (address.getDomain() == null) {
			throw new LinphoneCoreException("no domain for " + url);
		}
		return address;
	}

	/**
	 * Like interpretUrl, but the domain is null when none can be found.
	 */
	private LinphoneAddress parseAddress(String url) throws LinphoneCoreException {
		if (url == null || url.trim().isEmpty()) {
			throw new LinphoneCoreException("address is empty");
		}
		String text = url.trim();
		if (text.regionMatches(true, 0, "sip:", 0, 4)) {
			text = text.substring(4);
		}
		String user = text;
		String domain = null;
		int at = text.indexOf('@');
		if (at >= 0) {
			user = text.substring(0, at);
			domain = text.substring(at + 1);
		}
		if (user.isEmpty()) {
			throw new LinphoneCoreException("no user name in " + url);
		}
		if (isEmpty(domain) && getDefaultAccount() != null) {
			domain = getDefaultAccount().domain;
		}
		return new LinphoneAddress(user, domain, null);
	}

	/**
	 * parseAddress for a peer given by the app or the network: an empty address is an
	 * IllegalArgumentException.
	 */
	private LinphoneAddress parsePeer(String address) {
		try {
			return parseAddress(address);
		} catch (LinphoneCoreException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	// Calls

	/**
	 * Video as set by LinphonePreferences.enableVideo, no custom headers.
	 */
	public LinphoneCallParams createDefaultCallParameters() {
		return new LinphoneCallParams(LinphonePreferences.instance().isVideoEnabled());
	}

	/**
	 * Starts an outgoing call with a copy of params (the defaults when null). OutgoingInit is
	 * reported at once; OutgoingProgress, OutgoingRinging, Connected and StreamsRunning follow,
	 * posted one at a time, unless the call ends first.
	 */
	public LinphoneCall inviteAddressWithParams(LinphoneAddress address, LinphoneCallParams params)
			throws LinphoneCoreException {
		if (address == null) {
			throw new LinphoneCoreException("no address to call");
		}
		LinphoneCall call = new LinphoneCall(address, false, LinphoneCall.State.OutgoingInit,
				params != null ? params : createDefaultCallParameters());
		calls.add(call);
		reportCallState(call);
		postOutgoingStep(call, 0);
		return call;
	}

	private void postOutgoingStep(final LinphoneCall call, final int step) {
		post(new Runnable() {
			@Override
			public void run() {
				if (!calls.contains(call)) {
					return;
				}
				changeCallState(call, OUTGOING_STEPS[step]);
				if (step + 1 < OUTGOING_STEPS.length) {
					postOutgoingStep(call, step + 1);
				}
			}
		});
	}

	/**
	 * Answers an incoming call: Connected, then StreamsRunning, reported at once. Throws when the
	 * call is not one of this core's calls in state IncomingReceived. Null params keep the call's.
	 */
	public void acceptCallWithParams(LinphoneCall call, LinphoneCallParams params) throws LinphoneCoreException {
		if (call == null || !calls.contains(call) || call.getState() != LinphoneCall.State.IncomingReceived) {
			throw new LinphoneCoreException("no incoming call to accept");
		}
		if (params != null) {
			call.setCurrentParams(params);
		}
		changeCallState(call, LinphoneCall.State.Connected);
		changeCallState(call, LinphoneCall.State.StreamsRunning);
	}

	/**
	 * Reports CallEnd, removes the call, then reports CallReleased. Calls that are not (or no
	 * longer) this core's are ignored.
	 */
	public void terminateCall(LinphoneCall call) {
		if (!calls.contains(call)) {
			return;
		}
		changeCallState(call, LinphoneCall.State.CallEnd);
		calls.remove(call);
		changeCallState(call, LinphoneCall.State.CallReleased);
	}

	public void terminateAllCalls() {
		for (LinphoneCall call : new ArrayList<LinphoneCall>(calls)) {
			terminateCall(call);
		}
	}

	/**
	 * The calls not yet released, oldest first.
	 */
	public LinphoneCall[] getCalls() {
		return calls.toArray(new LinphoneCall[calls.size()]);
	}

	public void muteMic(boolean muted) {
		micMuted = muted;
	}

	private void changeCallState(LinphoneCall call, LinphoneCall.State state) {
		call.setState(state);
		reportCallState(call);
	}

	private void reportCallState(LinphoneCall call) {
		listener.callState(this, call, call.getState(),
				"Call with " + call.getRemoteAddress().asStringUriOnly() + ": " + call.getState());
	}

	// Codecs

	public PayloadType[] getAudioCodecs() {
		return audioCodecs.clone();
	}

	/**
	 * Throws when pt is not one of this core's codecs.
	 */
	public void enablePayloadType(PayloadType pt, boolean enable) throws LinphoneCoreException {
		if (!codecEnabled.containsKey(pt)) {
			throw new LinphoneCoreException("not a codec of this core");
		}
		codecEnabled.put(pt, enable);
	}

	/**
	 * False for a payload type that is not one of this core's codecs.
	 */
	public boolean isPayloadTypeEnabled(PayloadType pt) {
		return Boolean.TRUE.equals(codecEnabled.get(pt));
	}

	// Chat

	/**
	 * The room of the peer, made if missing. The address is read as in interpretUrl, but a bare
	 * name with no domain available keeps a null domain. Throws IllegalArgumentException when
	 * the address is empty.
	 */
	public LinphoneChatRoom getOrCreateChatRoom(String address) {
		LinphoneAddress peer = parsePeer(address);
		String key = peer.asStringUriOnly();
		LinphoneChatRoom room = chatRooms.get(key);
		if (room == null) {
			room = new LinphoneChatRoom(this, peer);
			chatRooms.put(key, room);
		}
		return room;
	}

	/**
	 * In the order they were made.
	 */
	public LinphoneChatRoom[] getChatRooms() {
		return chatRooms.values().toArray(new LinphoneChatRoom[chatRooms.size()]);
	}

	// The remote side: these two play the network delivering something to this device.

	/**
	 * A message from `from` arrives now: it is stored in that peer's room, counted unread and
	 * reported. The headers may be null.
	 */
	public LinphoneChatMessage receiveMessage(String from, String text, Map<String, String> customHeaders) {
		LinphoneChatRoom room = getOrCreateChatRoom(from);
		LinphoneChatMessage message = new LinphoneChatMessage(text, System.currentTimeMillis(),
				room.getPeerAddress(), false);
		if (customHeaders != null) {
			for (Map.Entry<String, String> header : customHeaders.entrySet()) {
				message.addCustomHeader(header.getKey(), header.getValue());
			}
		}
		room.receive(message);
		listener.messageReceived(this, room, message);
		return message;
	}

	/**
	 * A call from `from` arrives now: it is added in state IncomingReceived and reported. Throws
	 * IllegalArgumentException when the address is empty.
	 */
	public LinphoneCall receiveCall(String from) {
		LinphoneCall call = new LinphoneCall(parsePeer(from), true, LinphoneCall.State.IncomingReceived,
				createDefaultCallParameters());
		calls.add(call);
		reportCallState(call);
		return call;
	}

	// Helpers

	void post(Runnable step) {
		if (!destroyed) {
			handler.post(step);
		}
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
