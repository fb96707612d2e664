/*
 * Hosts the Cordova web app and passes requests recorded by the receivers and one-click activities
 * on to its JavaScript as events. Those components store a type plus data in the native-events
 * shared preferences, or set the intent action for chat messages, and then start this activity.
 * getEvent reads that state and resets it so each request is delivered once, then builds a
 * matching Event. Events are pushed to the listener that NativeEventsPlugin registers on each
 * resume, and on new intents while running. They can also be pulled through getPendingEvent.
 */
package com.velsaro.mobile.android.sip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import de.velneza.cordova.plugins.events.Event;
import de.velneza.cordova.plugins.events.NativeEventsPlugin;
import de.velneza.cordova.plugins.locale.LocaleHelper;
import de.velneza.cordova.plugins.sip.android.linphone.VelnezaLinphoneService;
import de.velneza.cordova.plugins.statusbarnotification.StatusbarNotification;

import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;
import org.apache.cordova.DroidGap;
import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.LinphoneService;
import org.linphone.LinphoneUtils;

public class Mobile42 extends DroidGap implements NativeEventsPlugin.EventDispatcher {
	private static final String INCALL_EVENT_TYPE = "incall";
	private static final String EXTERNAL_NUMBER_EVENT_TYPE = "externalNumber";
	private static final String REGISTRATION_COMPLETE_EVENT_TYPE = "registrationComplete";
	private static final String CALL_TYPE_KEY = "callType";
	private static final String NUMBER_KEY = "number";
	private static final String SIP_ACCOUNT_KEY = "sipAccount";
	private static final String USERNAME_KEY = "username";
	private static final String PREFIX_KEY = "prefix";
	private static final String PASSWORD_KEY = "password";
	private static final String PIN_KEY = "pin";
	private static final String LANG_PARAMETER = "?locale=";

	/**
	 * The state is NEW until the first onResume. Because onNewIntent only dispatches in RUNNING,
	 * intents that arrive before the first resume or while paused wait for onResume.
	 */
	private enum LifeCycleState {
		NEW, PAUSED, RUNNING
	};

	private static final int SPLASHSCREEN_TIMEOUT_IN_MILLIS = 100000;
	private static final String CORDOVA_SPLASHSCREEN = "splashscreen";
	private NativeEventsPlugin.EventListener listener;
	private LifeCycleState state = LifeCycleState.NEW;
	private static final String START_URL = "file:///android_asset/www/index.html";

	@Override
	public void setEventListener(NativeEventsPlugin.EventListener listener) {
		this.listener = listener;
	}

	@Override
	public Event getPendingEvent() {
		return getEvent();
	}

	/**
	 * Reads the value, then overwrites it with the default rather than removing the key. The next
	 * read therefore returns the default, which is how each stored request is delivered only once.
	 */
	private String getValueForKeyAndRemoveFromSharedPrefs(final SharedPreferences pref, final String key, final String defaultValue) {
		String value = pref.getString(key, defaultValue);
		pref.edit().putString(key, defaultValue).commit();
		return value;
	}

	/**
	 * dispatches event via the NativeEventsPlugin's EventListener to the Javascript API. The javascript API handles the event as callback (just like any async API). In order to place a call via the
	 * Javascript API javascript needs to register for the event first. Then we dispatch it here.
	 */
	private void handleExternalData() {

		// With no listener nothing is read, so the stored request remains for a later resume or
		// getPendingEvent call.
		if (listener != null) {
			final Event event = getEvent();
			if (event != null) {
				listener.onEvent(event);
			}
		}
	}

	/**
	 * Sets a black background on the content view before the web view is initialized.
	 * 
	 * @param webView
	 *            the webView to be initialized
	 * @param webViewClient
	 *            the webViewClient to be initialized
	 * @param webChromeClient
	 *            the webChromeClient to be initialized
	 */
	@Override
	public void init(CordovaWebView webView, CordovaWebViewClient webViewClient, CordovaChromeClient webChromeClient) {
		View contentView = findViewById(android.R.id.content);
		contentView.setBackgroundColor(Color.BLACK);
		super.init(webView, webViewClient, webChromeClient);
	}

	/**
	 * @param url
	 *            the url to be loaded into parent activity
	 */
	@Override
	public void loadUrl(String url) {
		super.loadUrl(url);
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		if (!LinphoneService.isReady()) {
			startService(new Intent(Intent.ACTION_MAIN).setClass(this, VelnezaLinphoneService.class));
		}

		// Inspecting webview with Chrome, in debuggable builds only
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			WebView.setWebContentsDebuggingEnabled(true);
		}
		// These flags are set before super.onCreate. They let the activity show over the lock
		// screen, dismiss the keyguard, turn the screen on and keep it on.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

		super.onCreate(savedInstanceState);
		// The web cache is cleared, then the start page is loaded with the locale as a query
		// parameter; a language of "de" gives a URL ending in "index.html?locale=de".
		clearCache();
		LocaleHelper localeHelper = new LocaleHelper(this);
		String lang = localeHelper.getLang();
		String myUrl = START_URL + LANG_PARAMETER + lang;
		loadUrl(myUrl);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys for which LinphoneUtils.onKeyVolumeAdjust returns true are consumed here; all
		// others go to Cordova.
		if (LinphoneUtils.onKeyVolumeAdjust(keyCode))
			return true;

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// This dispatch runs before setIntent, so getEvent still checks the previous intent's
		// action while reading the current preference values.
		if (state.equals(LifeCycleState.RUNNING)) {
			handleExternalData();
		}
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	protected void onPause() {
		// Setting PAUSED makes onNewIntent leave dispatching to the following onResume.
		state = LifeCycleState.PAUSED;
		super.onPause();
	}

	@Override
	protected void onResume() {
		// The state is set before dispatching so that later new intents are dispatched at once.
		// Each resume delivers at most one pending request.
		state = LifeCycleState.RUNNING;
		handleExternalData();
		super.onResume();
	}

	/**
	 * The result JSON is rebuilt from the captured value on every getResult call, and any
	 * JSONException is rethrown unchecked.
	 */
	private Event createIncallEvent(final String value) {
		return new Event(INCALL_EVENT_TYPE) {
			public JSONObject getResult() {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put(SIP_ACCOUNT_KEY, value);
				} catch (JSONException e) {
					throw new RuntimeException(e);
				}
				return jsonObject;
			}
		};
	}

	private Event createExternalNumberEvent(final String number, final String callType) {
		return new Event(EXTERNAL_NUMBER_EVENT_TYPE) {
			public JSONObject getResult() {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put(NUMBER_KEY, number);
					jsonObject.put(CALL_TYPE_KEY, callType);
				} catch (JSONException e) {
					throw new RuntimeException(e);
				}
				return jsonObject;
			}

		};
	}

	/**
	 * Carries the four values RegisterSmsReceiver stored; the password is the number field of the
	 * SMS.
	 */
	private Event createRegisterSmsEvent(final String username, final String prefix, final String password, final String pin) {
		return new Event(REGISTRATION_COMPLETE_EVENT_TYPE) {
			public JSONObject getResult() {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put(USERNAME_KEY, username);
					jsonObject.put(PREFIX_KEY, prefix);
					jsonObject.put(PASSWORD_KEY, password);
					jsonObject.put(PIN_KEY, pin);
				} catch (JSONException e) {
					throw new RuntimeException(e);
				}
				return jsonObject;
			}

		};
	}

	private Event createEvent(final String type) {
		return new Event(type) {
			public JSONObject getResult() {
				return new JSONObject();
			}
		};
	}

	/**
	 * Chooses the event from two sources in order. An intent action equal to chatMessage wins and
	 * is blanked so it fires only once; otherwise the stored type decides. Each read resets its
	 * preference to the default, so a type of NORMAL (the default, and what Mobile42Main writes)
	 * means nothing is pending and null is returned.
	 */
	private Event getEvent() {
		Event event = null;
		if ((getIntent().getAction() != null) && getIntent().getAction().equals(MessageReceiver.TYPE)) {
			getIntent().setAction("");
			event = createEvent(MessageReceiver.TYPE);
		} else {
			SharedPreferences pref = getSharedPreferences(NativeEventsPlugin.PREF_FILE_NATIVE, Context.MODE_PRIVATE);
			String type = getValueForKeyAndRemoveFromSharedPrefs(pref, NativeEventsPlugin.TYPE_KEY_NATIVE, CallReceiver.DEFAULT);
			if (CallReceiver.DEFAULT.equals(type)) {
				return null;
			} else if (IncallReceiver.TYPE.equals(type)) {
				String sipAccount = getValueForKeyAndRemoveFromSharedPrefs(pref, SIP_ACCOUNT_KEY, "");
				event = createIncallEvent(sipAccount);
			} else if (AbstractCallReceiver.CALLTHROUGH_TYPE.equals(type) || AbstractCallReceiver.VOIP_TYPE.equals(type) || AbstractCallReceiver.SMS_TYPE.equals(type)) {
				String number = getValueForKeyAndRemoveFromSharedPrefs(pref, CallReceiver.NUMBER_KEY, CallReceiver.DEFAULT);
				event = createExternalNumberEvent(number, type);
			} else if (RegisterSmsReceiver.TYPE.equals(type)) {
				String username = getValueForKeyAndRemoveFromSharedPrefs(pref, USERNAME_KEY, "");
				String prefix = getValueForKeyAndRemoveFromSharedPrefs(pref, PREFIX_KEY, "");
				String password = getValueForKeyAndRemoveFromSharedPrefs(pref, PASSWORD_KEY, "");
				String pin = getValueForKeyAndRemoveFromSharedPrefs(pref, PIN_KEY, "");
				event = createRegisterSmsEvent(username, prefix, password, pin);
			} else if (StatusbarNotification.NOTIFICATION_MISSED_CALLS_TYPE.equals(type)) {
				event = createEvent(type);
			} else {
				// The type key has already been reset by this point, so after this exception the
				// next call finds NORMAL and returns null.
				throw new IllegalArgumentException("Unknown event type");
			}
		}
		return event;
	}
}
