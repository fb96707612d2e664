/*
 * Base for one-click launch activities. On create it takes a number from the intent's data URI and
 * a call type from the subclass. Unless the type is "normal", it records both in the native-events
 * preferences and as extras on the Mobile42 intent. It then starts Mobile42 with
 * FLAG_ACTIVITY_CLEAR_TOP and finishes itself. A "normal" type starts Mobile42 with no extras and
 * no preference writes.
 */
package com.velsaro.mobile.android.sip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import de.velneza.cordova.plugins.events.NativeEventsPlugin;

public abstract class Mobile42OneClick extends Activity {
	public static final String NORMAL = "normal";
	public static final String CALLTHROUGH_TYPE = "ct";
	public static final String VOIP_TYPE = "voip";
	public static final String SMS_TYPE = "sms";
	public static final String EXTRA_CALL_TYPE = "calltype";
	public static final String EXTRA_NUMBER = "number";
	public static final String EXTRA_TIMESTAMP = "timestamp";

	public Mobile42OneClick() {
		super();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String number = getNumber(getIntent());
		String callType = getCallType();

		final Intent newIntent = new Intent(this, Mobile42.class);
		if (!NORMAL.equals(callType)) {
			newIntent.putExtra(EXTRA_NUMBER, number);
			newIntent.putExtra(EXTRA_CALL_TYPE, callType);
			newIntent.putExtra(EXTRA_TIMESTAMP, System.currentTimeMillis());
			// Mobile42 hands the page the number and call type that it finds here.
			SharedPreferences pref = getSharedPreferences(NativeEventsPlugin.PREF_FILE_NATIVE, Context.MODE_PRIVATE);
			// One editor chains both writes into a single synchronous commit that completes before
			// Mobile42 starts.
			pref.edit().putString(NativeEventsPlugin.TYPE_KEY_NATIVE, callType).putString(CallReceiver.NUMBER_KEY, number).commit();
		}
		// CLEAR_TOP closes any activities above an existing Mobile42 in this task rather than
		// stacking another copy on top.
		newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(newIntent);

		finish();
	}

	protected String getNumber(final Intent intent) {
		String number = null;
		final Uri data = intent.getData();
		// Uses the same parsing as AbstractCallReceiver.getNumber: the text between the first and
		// second colon, percent-decoded, or null.
		if (data != null && data.toString().split(":").length > 1) {
			String encodedNumber = data.toString().split(":")[1];
			number = Uri.decode(encodedNumber);
		}
		return number;
	}

	protected abstract String getCallType();
}
