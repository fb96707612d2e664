/*
 * Tests the Sip plugin as the page calls it: registration, outgoing and incoming calls with state
 * watches, mute and speaker, echo calibration, the proximity sensor, chat and codec choice, plus
 * refused actions and arguments. Behind the plugin stands an in-memory LinphoneManager. It is a
 * static singleton holding the core and the event listeners, and LinphonePreferences holds the
 * accounts. Core events reach the plugin through those listeners, so the tests trigger them on
 * lc() and then run idle before reading the answers. Each test starts from open, so the core
 * exists before lc() is used.
 */
package de.velneza.cordova.plugins.sip.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;

import com.velsaro.mobile.android.sip.PageTestCase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.cordova.api.PluginResult;
import org.apache.cordova.api.PluginResult.Status;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.linphone.LinphoneManager;
import org.linphone.LinphonePreferences;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.core.PayloadType;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

public class SipTest extends PageTestCase {
	private static final String DOMAIN = "example.org";
	private static final String PEER = "sip:0301234567@" + DOMAIN;

	/**
	 * Returns the callback id under which the answers to this call are recorded.
	 */
	private String sip(String action, String args) {
		return exec("Sip", action, args);
	}

	/** Opens the page and registers an account with the given extra settings. */
	private String openAndRegister(String extra) {
		open();
		return sip("register", "[{username:'4711',password:'secret',domain:'" + DOMAIN + "'" + extra + "}]");
	}

	/**
	 * Answers oldest first, turned into plain values, so a sequence of call or chat states can be
	 * compared as one list.
	 */
	private List<Object> values(String callbackId) throws Exception {
		List<Object> values = new ArrayList<Object>();
		for (PluginResult result : answers(callbackId)) {
			values.add(value(result));
		}
		return values;
	}

	/**
	 * LinphoneManager.getLc throws RuntimeException when no manager exists; the tests call this
	 * only after the page is opened.
	 */
	private static LinphoneCore lc() {
		return LinphoneManager.getLc();
	}

	private void receive(String text) {
		// The PHONE_NUMBER_AND_COUNTRY header travels with the message; the chat listener test
		// expects its value back as phoneNumberAndCountry.
		lc().receiveMessage(PEER, text, Collections.singletonMap("PHONE_NUMBER_AND_COUNTRY", "0301234567:DE"));
		idle();
	}

	@Test
	public void registerThenGetRegisterStatusAndUnregisterRemovesTheAccount() throws Exception {
		assertEquals(Status.OK, lastAnswer(openAndRegister("")).getStatus());
		assertEquals("RegistrationOk", value(lastAnswer(sip("getRegisterStatus", "[]"))));
		// A second account, as a core set up elsewhere may hold.
		LinphonePreferences.instance().setNewAccountUsername("0815");
		LinphonePreferences.instance().setNewAccountDomain(DOMAIN);
		LinphonePreferences.instance().saveNewAccount();
		// Two accounts now exist, one of them not made by register.
		assertEquals(2, LinphonePreferences.instance().getAccountCount());

		assertEquals(Status.OK, lastAnswer(sip("unregister", "[]")).getStatus());
		// Unregister must remove every account, the foreign one too, not only its own.
		assertEquals(0, LinphonePreferences.instance().getAccountCount());
		assertEquals("RegistrationCleared", value(lastAnswer(sip("getRegisterStatus", "[]"))));

		// Without a username, register is refused with an ERROR answer.
		assertEquals(Status.ERROR, lastAnswer(sip("register", "[{password:'secret',domain:'" + DOMAIN + "'}]")).getStatus());
	}

	@Test
	public void callIsPlacedWatchedHungUpMutedAndSpeakerSwitched() throws Exception {
		openAndRegister("");
		String call = sip("call", "[{number:'0301234567',callId:'c1',myPhoneNumber:'01701234567'}]");
		assertEquals("c1", value(lastAnswer(call)));
		LinphoneCall[] calls = lc().getCalls();
		assertEquals(1, calls.length);
		// The page's own number is sent as a custom header with ":DE" appended: 01701234567
		// becomes 01701234567:DE.
		assertEquals("01701234567:DE", calls[0].getCurrentParamsCopy().getCustomHeader("PHONE_NUMBER_AND_COUNTRY"));

		String watch = sip("setCallStateWatch", "[{callId:'c1'}]");
		// A watch set on a running call answers its current state at once and keeps the callback
		// for later states.
		assertEquals(Arrays.asList("StreamsRunning"), values(watch));
		assertTrue(lastAnswer(watch).getKeepCallback());
		String stop = sip("stopCallStateWatch", "[{callId:'c1'}]");
		// Stopping a watch sends no answer of its own.
		assertEquals(0, answers(stop).size());

		assertEquals(Status.OK, lastAnswer(sip("hangup", "[{callId:'c1'}]")).getStatus());
		assertEquals(0, lc().getCalls().length);
		// The watch still has one answer after hangup, which proves the stop took effect before
		// the call ended.
		assertEquals("a stopped watch hears no more states", 1, answers(watch).size());
		// A second hangup of the same callId finds no call and answers ERROR.
		assertEquals(Status.ERROR, lastAnswer(sip("hangup", "[{callId:'c1'}]")).getStatus());

		assertEquals(Status.OK, lastAnswer(sip("muteMic", "[{mute:true}]")).getStatus());
		AudioManager audio = (AudioManager) mobile42.getSystemService(Context.AUDIO_SERVICE);
		// The speaker must be off before the switch, so the following check proves enableSpeaker
		// turned it on.
		assertFalse(audio.isSpeakerphoneOn());
		assertEquals(Status.OK, lastAnswer(sip("enableSpeaker", "[{speakerEnabled:true}]")).getStatus());
		assertTrue(audio.isSpeakerphoneOn());
	}

	@Test
	public void incomingCallIsWatchedAcceptedAndHungUp() throws Exception {
		openAndRegister("");
		lc().receiveCall(PEER);
		idle();

		// The plugin names the first incoming call incall:1. The watch is set before accepting, so
		// it hears IncomingReceived at once, then Connected and StreamsRunning, which the core
		// reports during the accept.
		String watch = sip("setCallStateWatch", "[{callId:'incall:1'}]");
		String accept = sip("acceptIncall", "[{callId:'incall:1'}]");
		assertEquals("incall:1", value(lastAnswer(accept)));
		assertEquals(Arrays.asList("IncomingReceived", "Connected", "StreamsRunning"), values(watch));

		assertEquals(Status.OK, lastAnswer(sip("hangup", "[{callId:'incall:1'}]")).getStatus());
		assertEquals(0, lc().getCalls().length);
		// Ending the call reports CallReleased as the watch's newest state.
		assertEquals("CallReleased", value(lastAnswer(watch)));
	}

	@Test
	public void echoCalibrationReportsAndProximitySensorIsSwitched() throws Exception {
		open();
		String echo = sip("echoCalibration", "[]");
		List<Object> states = values(echo);
		// Exactly two states: InProgress and then one final outcome. Either Done or DoneNoEcho is
		// accepted, as calibration may or may not measure an echo.
		assertEquals(2, states.size());
		assertEquals("InProgress", states.get(0));
		assertTrue(states.get(1).toString(), Arrays.asList("Done", "DoneNoEcho").contains(states.get(1)));
		assertEquals(Status.OK, lastAnswer(echo).getStatus());

		ShadowSensorManager sensors = shadowOf((SensorManager) mobile42.getSystemService(Context.SENSOR_SERVICE));
		// The sensor must exist before enabling, because startProximitySensorForActivity returns
		// without registering a listener when the device has none.
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
		sip("enableProximitySensor", "[]");
		assertEquals(1, sensors.getListeners().size());
		sip("disableProximitySensor", "[]");
		assertEquals(0, sensors.getListeners().size());
	}

	@Test
	public void chatMessagesAreSentAndConversationsAnswered() throws Exception {
		openAndRegister("");
		String send = sip("sendChatMessage", "['0301234567','01701234567','Hallo']");
		// A sent message answers InProgress and then Delivered. The last answer drops keepCallback
		// and ends the callback.
		assertEquals(Arrays.asList("InProgress", "Delivered"), values(send));
		assertFalse(lastAnswer(send).getKeepCallback());
		receive("Hi");
		receive("Wie geht's?");

		// The received messages are collected in one conversation, keyed by the peer's number.
		JSONArray list = new JSONArray((String) value(lastAnswer(sip("getConversationsList", "[]"))));
		assertEquals(1, list.length());
		JSONObject room = list.getJSONObject(0);
		assertEquals("0301234567", room.getString("account"));
		assertEquals(2, room.getInt("unreadMessageCount"));
		assertEquals("Wie geht's?", room.getString("lastMessage"));
		// getConversation must give the same JSON text as that room's entry in the list.
		assertEquals(room.toString(), value(lastAnswer(sip("getConversation", "['0301234567']"))));
		// Counts arrive as strings, here "2" for the two unread messages.
		assertEquals("2", value(lastAnswer(sip("getUnreadMessageCount", "[]"))));

		JSONArray unread = new JSONArray((String) value(lastAnswer(sip("getUnreadMessages", "['0301234567']"))));
		assertEquals(2, unread.length());
		assertEquals("Hi", unread.getJSONObject(0).getString("text"));
		assertEquals("Wie geht's?", unread.getJSONObject(1).getString("text"));
		assertFalse(unread.getJSONObject(1).getBoolean("isOutgoing"));
		// Fetching the unread messages, oldest first, marks them read, so the count falls to "0".
		assertEquals("0", value(lastAnswer(sip("getUnreadMessageCount", "[]"))));

		receive("Bist du da?");
		// markConversationAsRead sends no answer, yet clears the third message's unread mark.
		assertEquals(0, answers(sip("markConversationAsRead", "['0301234567']")).size());
		assertEquals("0", value(lastAnswer(sip("getUnreadMessageCount", "[]"))));

		receive("Hallo?");
		JSONArray history = new JSONArray((String) value(lastAnswer(sip("getChatHistory", "['0301234567']"))));
		// Five entries: the one sent message and four received, oldest first.
		assertEquals(5, history.length());
		assertEquals("Hallo", history.getJSONObject(0).getString("text"));
		assertTrue(history.getJSONObject(0).getBoolean("isOutgoing"));
		// An outgoing entry names the registered username (4711) as its account, not the peer.
		assertEquals("4711", history.getJSONObject(0).getString("account"));
		assertEquals("Hallo?", history.getJSONObject(4).getString("text"));
		// Reading the history also marks the newest message read.
		assertEquals("0", value(lastAnswer(sip("getUnreadMessageCount", "[]"))));
	}

	@Test
	public void chatListenerHandsLaterMessagesToThePage() throws Exception {
		openAndRegister("");
		String listener = sip("setChatListener", "[]");
		// Setting the chat listener sends no answer; its callback waits for messages.
		assertEquals(0, answers(listener).size());

		receive("Hi");

		assertEquals(1, answers(listener).size());
		// Each later message arrives with keepCallback, so the listener keeps working after it.
		assertTrue(lastAnswer(listener).getKeepCallback());
		JSONObject message = new JSONObject((String) value(lastAnswer(listener)));
		assertEquals("Hi", message.getString("text"));
		assertEquals("0301234567", message.getString("account"));
		assertEquals("0301234567:DE", message.getString("phoneNumberAndCountry"));
	}

	@Test
	public void registerEnablesExactlyTheCodecsItsSettingsChoose() {
		// Codecs set to false are disabled, and so are those not named, which leaves only the
		// three set to true.
		openAndRegister(",codec_pcmu:true,codec_speex16:true,codec_silk8:true,codec_speex8:false,codec_silk12:false");
		List<String> enabled = new ArrayList<String>();
		for (PayloadType pt : lc().getAudioCodecs()) {
			if (lc().isPayloadTypeEnabled(pt)) {
				enabled.add(pt.getMime() + "/" + pt.getRate());
			}
		}
		// The order is that of the core's codec list, not the order of the settings.
		assertEquals(Arrays.asList("speex/16000", "PCMU/8000", "SILK/8000"), enabled);
	}

	@Test
	public void badActionsAndArgumentsAreRefused() throws Exception {
		open();
		// Action names are case sensitive; the unknown one is answered with this message as its
		// value.
		assertEquals("unknown action 'Register'.", value(lastAnswer(sip("Register", "[]"))));
		for (String[] missingField : new String[][] { { "hangup", "[{}]" }, { "setCallStateWatch", "[{id:'c1'}]" },
				{ "call", "[{number:'0301234567',myPhoneNumber:'0170'}]" } }) {
			String refused = sip(missingField[0], missingField[1]);
			assertEquals(1, answers(refused).size());
			assertEquals(Status.ERROR, lastAnswer(refused).getStatus());
		}

		// A bare string instead of an options object must be refused without placing a call.
		String call = sip("call", "['0301234567']");
		assertEquals(1, answers(call).size());
		assertEquals(Status.ERROR, lastAnswer(call).getStatus());
		assertEquals(0, lc().getCalls().length);
	}
}
