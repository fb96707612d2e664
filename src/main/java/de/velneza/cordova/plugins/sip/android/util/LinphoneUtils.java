/*
 * Compares a domain with the first configured account's domain, returning false when that lookup
 * throws.
 */
package de.velneza.cordova.plugins.sip.android.util;

import org.linphone.LinphonePreferences;

public final class LinphoneUtils {

	public static boolean isRegisteredDomain(String domain) {
		boolean result = false;
		LinphonePreferences prefs = LinphonePreferences.instance();
		String registeredDomain;
		try {
			registeredDomain = prefs.getAccountDomain(0);
		} catch (Exception e) {
			return result;
		}
		result = domain.equals(registeredDomain);
		return result;
	}

	private LinphoneUtils() {
	};

}
