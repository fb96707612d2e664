/*
 * Call-through entry point: stores the "ct" type with the intent's number and hands off to
 * Mobile42 through AbstractCallReceiver.
 */
package com.velsaro.mobile.android.sip;

public class CallthroughReceiver extends AbstractCallReceiver {

	@Override
	public String getType() {
		return CALLTHROUGH_TYPE;
	}

}
