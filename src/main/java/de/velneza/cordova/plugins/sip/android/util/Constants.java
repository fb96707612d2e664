/*
 * Shared keys linking the custom chat-message header to its JSON field name.
 */
package de.velneza.cordova.plugins.sip.android.util;

public class Constants {

	private Constants() { };
	
	public static final String PHONE_NUMBER_AND_COUNTRY_HEADER_KEY = "PHONE_NUMBER_AND_COUNTRY";
	public static final String PHONE_NUMBER_AND_COUNTRY_JSON_KEY = "phoneNumberAndCountry";
	
}
