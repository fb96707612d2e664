/*
 * Launcher entry point that stores the NORMAL type, so Mobile42 finds no pending request and just
 * opens the app.
 */
package com.velsaro.mobile.android.sip;

public class Mobile42Main extends AbstractCallReceiver {
	public Mobile42Main() {
		super();
	}

	@Override
	public String getType() {
		return CallReceiver.DEFAULT;
	}
}
