package com.velsaro.mobile.android.sip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import de.velneza.cordova.plugins.sip.android.linphone.VelnezaLinphoneService;

import java.util.List;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.api.PluginResult;
import org.json.JSONException;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * Runs the app as Android would, with the test playing the page: exec is the page's cordova.exec
 * and answers are what the page receives on that callback.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PageTestCase {
	protected Application app;
	protected ActivityController<Mobile42> controller;
	protected Mobile42 mobile42;
	private ServiceController<VelnezaLinphoneService> service;
	private int callbacks;

	@Before
	public void setUpPhone() {
		app = RuntimeEnvironment.getApplication();
		// A phone has a SIM country; Robolectric's has none.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("de");
	}

	@After
	public void stopService() {
		if (service != null) {
			service.destroy();
		}
	}

	/**
	 * Opens Mobile42 with the intent, and creates the service that it starts.
	 */
	protected Mobile42 open(Intent intent) {
		controller = Robolectric.buildActivity(Mobile42.class, intent).setup();
		mobile42 = controller.get();
		Intent started = shadowOf(app).getNextStartedService();
		if (started != null) {
			startService(started);
		}
		return mobile42;
	}

	protected Mobile42 open() {
		return open(new Intent(app, Mobile42.class));
	}

	protected void startService(Intent intent) {
		service = Robolectric.buildService(VelnezaLinphoneService.class, intent).create();
	}

	/**
	 * The page's cordova.exec; answers the callback's id.
	 */
	protected String exec(String plugin, String action, String args) {
		String callbackId = plugin + (++callbacks);
		mobile42.exec(plugin, action, callbackId, args);
		idle();
		return callbackId;
	}

	protected List<PluginResult> answers(String callbackId) {
		return webView().getPluginResults(callbackId);
	}

	protected PluginResult lastAnswer(String callbackId) {
		List<PluginResult> answers = answers(callbackId);
		return answers.get(answers.size() - 1);
	}

	/**
	 * The answer's message as the page's JavaScript reads it.
	 */
	protected static Object value(PluginResult result) throws JSONException {
		return new JSONTokener(result.getMessage()).nextValue();
	}

	protected CordovaWebView webView() {
		return mobile42.getPlugins().get("Sip").webView;
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected Intent nextStartedActivity() {
		return shadowOf(app).getNextStartedActivity();
	}
}
