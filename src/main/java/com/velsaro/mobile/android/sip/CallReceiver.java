package com.velsaro.mobile.android.sip;

import android.content.Intent;

import de.velneza.cordova.plugins.events.NativeEventsPlugin;

public interface CallReceiver {
	String NUMBER_KEY = NativeEventsPlugin.PREF_FILE_NATIVE + ".NUMBER";
	String DEFAULT = "NORMAL";

	String getType();

	/**
	 * Tries to extract phone number that should be called
	 * 
	 * @param intent
	 *            the intent
	 * @return the phone number, or null if none could be extracted
	 */
	String getNumber(Intent intent);
}
