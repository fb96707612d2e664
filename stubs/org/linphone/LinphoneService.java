// Stand-in for Linphone's LinphoneService: in-memory, written for this project.
package org.linphone;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import org.linphone.core.LinphoneCore;

/**
 * Owns LinphoneManager while it runs: created in onCreate, destroyed in onDestroy. The listener
 * methods only log; they take effect for subclasses that register themselves with
 * LinphoneManager.addListener.
 */
public class LinphoneService extends Service implements LinphoneSimpleListener.LinphoneServiceListener {

	private static final String TAG = "LinphoneService";
	private static LinphoneService instance;

	public static boolean isReady() {
		return instance != null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LinphoneManager.createAndStart(this);
		instance = this;
	}

	@Override
	public void onDestroy() {
		LinphoneManager.destroy();
		instance = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void tryingNewOutgoingCallButCannotGetCallParameters() {
		Log.w(TAG, "New outgoing call: cannot get call parameters");
	}

	@Override
	public void tryingNewOutgoingCallButWrongDestinationAddress() {
		Log.w(TAG, "New outgoing call: wrong destination address");
	}

	@Override
	public void tryingNewOutgoingCallButAlreadyInCall() {
		Log.w(TAG, "New outgoing call: already in a call");
	}

	@Override
	public void onRegistrationStateChanged(LinphoneCore.RegistrationState state, String message) {
		Log.i(TAG, "Registration state " + state + ": " + message);
	}

	@Override
	public void onDisplayStatus(String message) {
		Log.i(TAG, "Status: " + message);
	}
}
