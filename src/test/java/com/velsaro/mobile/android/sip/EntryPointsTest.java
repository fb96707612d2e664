/*
 * Drives the app's entry points from outside the page and checks what the page then receives.
 * These are SMS broadcasts, tel: VIEW intents, a one-click activity, the INCALL broadcast, chat
 * messages arriving in Linphone, boot completion and volume keys. Entry points that start Mobile42
 * are checked by opening the started intent and reading the first answer on a fresh
 * NativeEventsPlugin listener, which comes as a pendingEvent. SMS intents carry hand-packed pdus,
 * so the receivers parse them as they would on a phone.
 */
package com.velsaro.mobile.android.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.view.KeyEvent;

import de.velneza.cordova.plugins.sip.android.linphone.VelnezaLinphoneService;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.cordova.api.PluginResult;
import org.apache.cordova.api.PluginResult.Status;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneCore;
import org.robolectric.Robolectric;

public class EntryPointsTest extends PageTestCase {
	private static final String DOMAIN = "sip.example.com";
	/**
	 * The registration text: card becomes the username, number the password, and the digits
	 * between the two # marks the pin, as the registration test asserts.
	 */
	private static final String REG = "Reg-card:4711-prefix:49-number:1701234-pin:#1234#";

	@Test
	public void smsPinReceiverAnswersEachSmsTextOnTheNewestCallbackUntilStopped() throws JSONException {
		open();
		Locale phone = Locale.getDefault();
		// Only the first exec runs under a Turkish default locale, whose case rules for the letter
		// i differ, so the action must still be recognised; finally restores the phone's locale
		// whatever happens.
		Locale.setDefault(new Locale("tr", "TR"));
		String first;
		try {
			first = exec("SmsPinReceiver", "receive_sms", "[]");
		} finally {
			Locale.setDefault(phone);
		}
		assertEquals(Status.NO_RESULT, lastAnswer(first).getStatus());
		broadcast(sms("491701234567", "Your PIN is 1234"));
		assertEquals(Status.OK, lastAnswer(first).getStatus());
		assertEquals("Your PIN is 1234", value(lastAnswer(first)));
		assertTrue(lastAnswer(first).getKeepCallback());

		String second = exec("SmsPinReceiver", "receive_sms", "[]");
		// A second receive_sms takes over: the first callback is closed with a NO_RESULT that does
		// not keep it, and later texts go to the second.
		assertClosed(first);
		broadcast(sms("491701234567", "PIN 5678"));
		assertEquals("PIN 5678", value(lastAnswer(second)));

		String stop = exec("SmsPinReceiver", "stop_receive_sms", "[]");
		assertClosed(second);
		assertEquals(Status.OK, lastAnswer(stop).getStatus());
		// stop_receive_sms closes the second callback and answers OK; an action the plugin does
		// not know gets INVALID_ACTION.
		assertEquals(Status.INVALID_ACTION, lastAnswer(exec("SmsPinReceiver", "read_sms", "[]")).getStatus());
	}

	@Test
	public void telUriActivitiesOpenMobile42WithExternalNumberOfTheirCallType() throws JSONException {
		List<String> handlers = new ArrayList<String>();
		for (ResolveInfo info : app.getPackageManager().queryIntentActivities(view(), 0)) {
			handlers.add(info.activityInfo.name);
		}
		List<Class<? extends AbstractCallReceiver>> receivers = Arrays.asList(CallthroughReceiver.class,
				VoipReceiver.class, OneKlickSmsReceiver.class);
		String[] types = { "ct", "voip", "sms" };
		for (int i = 0; i < types.length; i++) {
			assertTrue(handlers.contains(receivers.get(i).getName()));
			Activity receiver = Robolectric.buildActivity(receivers.get(i), view()).setup().get();
			// Each receiver finishes right after setup, having started Mobile42; opening that
			// intent hands the page the number without the tel: scheme.
			assertTrue(receiver.isFinishing());
			open(mobile42Started());
			JSONObject event = event(listen(), "pendingEvent");
			assertEquals("externalNumber", event.getString("type"));
			assertEquals("{\"number\":\"0301234567\",\"callType\":\"" + types[i] + "\"}",
					event.getJSONObject("data").toString());
		}
	}

	/** A one-click call activity, as an app built on Mobile42OneClick declares one. */
	public static class OneClickVoip extends Mobile42OneClick {
		@Override
		protected String getCallType() {
			return VOIP_TYPE;
		}
	}

	@Test
	public void oneClickActivityOpensMobile42WithExternalNumber() throws JSONException {
		assertTrue(Robolectric.buildActivity(OneClickVoip.class, view()).setup().get().isFinishing());
		open(mobile42Started());
		JSONObject event = event(listen(), "pendingEvent");
		assertEquals("externalNumber", event.getString("type"));
		assertEquals("{\"number\":\"0301234567\",\"callType\":\"voip\"}", event.getJSONObject("data").toString());
	}

	@Test
	public void incallBroadcastForTheAccountDomainReachesTheRunningPageOnce() throws JSONException {
		open();
		register();
		String listener = listen();
		assertEquals(Status.OK, lastAnswer(listener).getStatus());
		assertNull(lastAnswer(listener).getMessage());
		Intent incall = new Intent("com.velsaro.mobile.android.sip.INCALL").putExtra("sipAccount", "0301234567");
		// A copy of the intent with another domain must start nothing; the original intent is
		// reused below with the account's domain.
		broadcast(new Intent(incall).putExtra("domain", "other.example.com"));
		assertNull(nextStartedActivity());

		broadcast(incall.putExtra("domain", DOMAIN));
		// Delivers the started intent to the running activity through newIntent instead of opening
		// a new one, so the listener already set gets it as an event, not a pendingEvent.
		controller.pause().newIntent(mobile42Started()).resume();
		JSONObject event = event(listener, "event");
		assertEquals("incall", event.getString("type"));
		assertEquals("{\"sipAccount\":\"0301234567\"}", event.getJSONObject("data").toString());
		int answered = answers(listener).size();
		// A second pause and resume adds no answer, so the incall intent is handled only once.
		controller.pause().resume();
		assertEquals(answered, answers(listener).size());
	}

	@Test
	public void chatMessageOfTheAccountDomainNotifiesUnreadOverAllRoomsAndTapOpensChat() throws JSONException {
		open();
		register();
		LinphoneCore lc = LinphoneManager.getLc();
		lc.receiveMessage("sip:0301234567@" + DOMAIN, "Hi", null);
		lc.receiveMessage("sip:0301234567@" + DOMAIN, "Are you there?", null);
		// Three messages from two senders on the account's domain: the notification counts all
		// unread across rooms, 3.
		lc.receiveMessage("sip:0309876543@" + DOMAIN, "Hello", null);
		idle();
		Notification notification = shadowOf(notifications()).getNotification(287156378);
		assertEquals("You have 3 unread messages", shadowOf(notification).getContentText().toString());
		// A message from another domain changes neither the number of notifications nor the count.
		lc.receiveMessage("sip:0301234567@other.example.com", "Spam", null);
		idle();
		assertEquals(1, shadowOf(notifications()).size());
		assertEquals("You have 3 unread messages",
				shadowOf(shadowOf(notifications()).getNotification(287156378)).getContentText().toString());

		// The tap intent opens Mobile42, whose page then gets a chatMessage pendingEvent with
		// empty data.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Mobile42.class.getName(), tap.getComponent().getClassName());
		open(tap);
		JSONObject event = event(listen(), "pendingEvent");
		assertEquals("chatMessage", event.getString("type"));
		assertEquals(0, event.getJSONObject("data").length());
	}

	@Test
	public void registrationSmsFromExampleSenderOpensMobile42WithTheAccount() throws JSONException {
		// Rejected: a sender other than ExampleSender, no pin, an empty prefix, and a pin without
		// its # marks; none starts an activity.
		broadcast(sms("OtherSender", REG));
		broadcast(sms("ExampleSender", "Reg-card:4711-prefix:49-number:1701234"));
		broadcast(sms("ExampleSender", "Reg-card:4711-prefix:-number:1701234-pin:#1234#"));
		broadcast(sms("ExampleSender", "Reg-card:4711-prefix:49-number:1701234-pin:1234"));
		assertNull(nextStartedActivity());

		broadcast(sms("ExampleSender", REG));
		open(mobile42Started());
		JSONObject event = event(listen(), "pendingEvent");
		assertEquals("registrationComplete", event.getString("type"));
		assertEquals("{\"username\":\"4711\",\"prefix\":\"49\",\"password\":\"1701234\",\"pin\":\"1234\"}",
				event.getJSONObject("data").toString());
	}

	@Test
	public void bootCompletedStartsTheLinphoneService() {
		broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(VelnezaLinphoneService.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void volumeKeysAdjustTheCallVolumeOnlyDuringACall() {
		open();
		register();
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// Volume is set to 3 and read back, so the later checks compare with what the stream
		// holds.
		audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 3, 0);
		int volume = audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
		assertFalse(press(KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));

		// Once a call exists, volume down is consumed and lowers the call stream by one; other
		// keys still pass through.
		exec("Sip", "call", "[{\"number\":\"0301234567\",\"callId\":\"c1\",\"myPhoneNumber\":\"01701234\"}]");
		assertEquals(1, LinphoneManager.getLc().getCalls().length);
		assertTrue(press(KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(volume - 1, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
		assertFalse(press(KeyEvent.KEYCODE_A));
		assertEquals(volume - 1, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
	}

	private boolean press(int keyCode) {
		return mobile42.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	private void register() {
		exec("Sip", "register", "[{\"username\":\"4711\",\"password\":\"secret\",\"domain\":\"" + DOMAIN + "\"}]");
	}

	private String listen() {
		return exec("NativeEventsPlugin", "setEventListener", "[]");
	}

	/**
	 * The {type, data} of the callback's last answer, which must be a kept OK of that result type.
	 */
	private JSONObject event(String callbackId, String resultType) throws JSONException {
		// The page's event is nested: resultType names the key under which the {type, data} object
		// sits.
		PluginResult result = lastAnswer(callbackId);
		assertEquals(Status.OK, result.getStatus());
		assertTrue(result.getKeepCallback());
		JSONObject json = (JSONObject) value(result);
		assertEquals(resultType, json.getString("resultType"));
		return json.getJSONObject(resultType);
	}

	private void assertClosed(String callbackId) {
		assertEquals(Status.NO_RESULT, lastAnswer(callbackId).getStatus());
		assertFalse(lastAnswer(callbackId).getKeepCallback());
	}

	private Intent mobile42Started() {
		Intent started = nextStartedActivity();
		assertEquals(Mobile42.class.getName(), started.getComponent().getClassName());
		return started;
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private void broadcast(Intent intent) {
		app.sendBroadcast(intent);
		idle();
	}

	private static Intent view() {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("tel:0301234567"));
	}

	private static Intent sms(String from, String text) {
		// Packs one pdu under the pdus extra, the key SmsReceiver reads.
		return new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] { pdu(from, text) });
	}

	/**
	 * A GSM SMS-DELIVER pdu: no SMSC, the sender (international number or alphanumeric), GSM 7-bit
	 * text.
	 */
	private static byte[] pdu(String from, String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0);
		out.write(0x04);
		if (from.matches("[0-9]+")) {
			// Numeric sender: the length in digits, then the digits as swapped semi-octets; the
			// appended F pads an odd count, e.g. "491" gives 0x94 0xF1, while for an even count
			// the loop stops before the F.
			out.write(from.length());
			out.write(0x91);
			String digits = from + "F";
			for (int i = 0; i + 1 < digits.length(); i += 2) {
				out.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
			}
		} else {
			// Alphanumeric sender: the length counts useful semi-octets, the septet bits rounded
			// up to fours, e.g. 13 characters are 91 bits, (91 + 3) / 4 = 23.
			out.write((from.length() * 7 + 3) / 4);
			out.write(0xD0);
			out.writeBytes(septets(from));
		}
		out.writeBytes(new byte[] { 0, 0, 0x42, 0x10, 0x51, 0x21, 0, 0, 0 });
		out.write(text.length());
		out.writeBytes(septets(text));
		return out.toByteArray();
	}

	private static byte[] septets(String s) {
		// Packs each character's low 7 bits back to back, least significant first, into ceil(7n/8)
		// octets, e.g. 2 characters need 2.
		byte[] packed = new byte[(s.length() * 7 + 7) / 8];
		for (int i = 0; i < s.length(); i++) {
			int bit = i * 7;
			packed[bit / 8] |= s.charAt(i) << (bit % 8);
			// A character starting at bit offset 2 to 7 of its octet spills its upper bits into
			// the next one; at offset 0 or 1 its 7 bits fit. For "Hi", 'i' starts at bit 7: its
			// lowest bit lands in octet 0 and 105 >> 1 = 52 in octet 1.
			if (bit % 8 > 1) {
				packed[bit / 8 + 1] |= s.charAt(i) >> (8 - bit % 8);
			}
		}
		return packed;
	}
}
