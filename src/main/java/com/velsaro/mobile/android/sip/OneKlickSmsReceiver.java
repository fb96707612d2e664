/*
 * One-click SMS entry point: stores the "sms" type with the intent's number, then hands off to
 * Mobile42.
 */
package com.velsaro.mobile.android.sip;

public class OneKlickSmsReceiver extends AbstractCallReceiver {

	@Override
	public String getType() {
		return SMS_TYPE;
	}

}
