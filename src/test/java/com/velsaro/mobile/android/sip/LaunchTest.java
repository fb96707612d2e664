/*
 * Follows the launch path: the package's launcher intent names Mobile42Main, which starts
 * Mobile42, and opening that through PageTestCase also creates the Linphone service.
 */
package com.velsaro.mobile.android.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.linphone.LinphoneService;
import org.robolectric.Robolectric;

public class LaunchTest extends PageTestCase {

	@Test
	public void launcherOpensMobile42WhichStartsLinphoneAndLoadsThePageInTheDeviceLanguage() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Mobile42Main.class.getName(), launch.getComponent().getClassName());
		Robolectric.buildActivity(Mobile42Main.class, launch).setup();
		Intent next = nextStartedActivity();
		assertEquals(Mobile42.class.getName(), next.getComponent().getClassName());

		open(next);

		assertTrue(LinphoneService.isReady());
		// The page URL carries the device language as locale, en in this test configuration.
		assertEquals("file:///android_asset/www/index.html?locale=en", shadowOf(webView()).getLastLoadedUrl());
		assertEquals(7, mobile42.getPlugins().size());
	}
}
