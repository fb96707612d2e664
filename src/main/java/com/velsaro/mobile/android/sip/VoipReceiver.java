/*
 * VoIP entry point: stores the "voip" type with the intent's number, then hands off to Mobile42.
 */
package com.velsaro.mobile.android.sip;

public class VoipReceiver extends AbstractCallReceiver {

	@Override
	public String getType() {
		return VOIP_TYPE;
	}



}
