/*
 * Turns a launch intent into a stored call request. On start, the subclass's type and the number
 * taken from the intent's data URI are written to the native-events shared preferences. Mobile42
 * is then started in a new task and this activity finishes; Mobile42 later reads and resets those
 * values to build its event.
 */
package com.velsaro.mobile.android.sip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import de.velneza.cordova.plugins.events.NativeEventsPlugin;

public abstract class AbstractCallReceiver extends Activity implements CallReceiver {
	public static final String CALLTHROUGH_TYPE = "ct";
	public static final String VOIP_TYPE = "voip";
	public static final String SMS_TYPE = "sms";

	public AbstractCallReceiver() {
		super();
	}

	@Override
	protected void onStart() {
		super.onStart();

		Intent newIntent = new Intent(this, Mobile42.class);

		SharedPreferences pref = getSharedPreferences(NativeEventsPlugin.PREF_FILE_NATIVE, Context.MODE_PRIVATE);
		// commit() writes synchronously, so both values are stored before Mobile42 is started and
		// reads them.
		pref.edit().putString(NativeEventsPlugin.TYPE_KEY_NATIVE, getType()).commit();
		pref.edit().putString(NUMBER_KEY, getNumber(getIntent())).commit();

		newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(newIntent);

		finish();
	}
	
	@Override
	public String getNumber(final Intent intent) {
		String number = null;
		final Uri data = intent.getData();
		// Takes the text between the first and second colon and percent-decodes it, so
		// "tel:%2B4930" gives "+4930"; with no data or no colon the result stays null.
		if (data != null && data.toString().split(":").length > 1) {
			String encodedNumber = data.toString().split(":")[1];
			number = Uri.decode(encodedNumber);
		}
		return number;
	}


}
