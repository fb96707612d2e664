/*
 * Handles a broadcast for the registered domain by recording an "incall" request in the
 * native-events preferences and starting Mobile42, which turns it into an incall event for the
 * page. The request carries an empty number and the intent's "sipAccount" extra.
 */
package com.velsaro.mobile.android.sip;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import de.velneza.cordova.plugins.events.NativeEventsPlugin;

public class IncallReceiver extends DomainSpecificBroadcastReceiver implements CallReceiver {

	public static final String TYPE = "incall";
	public static final String SIP_ACCOUNT_KEY = "sipAccount";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (isRegisteredDomain(intent, context)) {
			Intent newIntent = new Intent(context, Mobile42.class);

			SharedPreferences pref = context.getSharedPreferences(NativeEventsPlugin.PREF_FILE_NATIVE, Context.MODE_PRIVATE);
			pref.edit().putString(NativeEventsPlugin.TYPE_KEY_NATIVE, getType()).commit();
			pref.edit().putString(NUMBER_KEY, getNumber(intent)).commit();
			// Mobile42 reads this under its own "sipAccount" key, so the two key strings must stay
			// equal. A missing extra is stored as an empty string.
			pref.edit().putString(SIP_ACCOUNT_KEY, getSipAccount(intent)).commit();

			newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(newIntent);
		}
	}

	private String getSipAccount(Intent intent) {
		Bundle extras = intent.getExtras();
		String sipAccount = "";
		if (extras == null) {
			sipAccount = "";
		} else {
			sipAccount = extras.getString(SIP_ACCOUNT_KEY);
			if (sipAccount == null) {
				sipAccount = "";
			}
		}
		return sipAccount;
	}

	@Override
	public String getNumber(Intent intent) {
		return "";
	}

	@Override
	public String getType() {
		return TYPE;
	}

}
