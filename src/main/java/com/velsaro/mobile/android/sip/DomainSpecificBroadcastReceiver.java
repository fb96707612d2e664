/*
 * Base for broadcast receivers that act only when the intent's "domain" extra equals the domain of
 * the first Linphone account (index 0). Any exception while reading the extras or the preferences
 * is swallowed and counts as a mismatch, so the receiver simply ignores that broadcast.
 */
package com.velsaro.mobile.android.sip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.linphone.LinphonePreferences;

public abstract class DomainSpecificBroadcastReceiver extends BroadcastReceiver {

	private static final String DOMAIN_KEY = "domain";

	protected boolean isRegisteredDomain(Intent intent, Context context) {
		boolean hasSameDomain = false;
		Bundle extras = null;
		try {
			extras = intent.getExtras();
			if (extras != null) {
				String domain = extras.getString(DOMAIN_KEY);
				if (domain != null) {
					String registeredDomain = LinphonePreferences.instance().getAccountDomain(0);
					hasSameDomain = registeredDomain.equals(domain);
				}
			}
		} catch (Exception e) {

		}
		return hasSameDomain;
	}
}
