package com.velsaro.mobile.android.sip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import de.velneza.cordova.plugins.sip.android.linphone.VelnezaLinphoneService;

import org.apache.cordova.CordovaWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.LinphoneService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, as Android does it: the launcher intent opens Mobile42Main, which opens
 * Mobile42, which starts the Linphone service. Run alone (mvn -q test -Dtest=StartApp); the default
 * test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// A phone has a SIM country; Robolectric's has none.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("de");

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Mobile42Main.class), launch).setup();
		Intent next = shadowOf(app).getNextStartedActivity();
		Mobile42 mobile42 = Robolectric.buildActivity(Mobile42.class, next).setup().get();
		Intent service = shadowOf(app).getNextStartedService();
		if (service != null) {
			Robolectric.buildService(VelnezaLinphoneService.class, service).create();
		}

		CordovaWebView webView = mobile42.getPlugins().values().iterator().next().webView;
		System.out.println("Launcher opened:   " + launch.getComponent().getClassName() + " -> " + next.getComponent().getClassName());
		System.out.println("Page loaded:       " + shadowOf(webView).getLastLoadedUrl());
		System.out.println("Plugins:           " + mobile42.getPlugins().keySet());
		System.out.println("Service started:   " + (service == null ? "none" : service.getComponent().getClassName()));
		System.out.println("Linphone ready:    " + LinphoneService.isReady());
	}
}
