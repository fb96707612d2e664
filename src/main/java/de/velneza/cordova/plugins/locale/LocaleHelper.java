package de.velneza.cordova.plugins.locale;

import android.content.Context;

/**
 * Tells the page which language the device is set to.
 */
public class LocaleHelper {

	private final Context context;

	public LocaleHelper(Context context) {
		this.context = context;
	}

	/**
	 * The device's language code, e.g. "de".
	 */
	public String getLang() {
		return context.getResources().getConfiguration().locale.getLanguage();
	}
}
