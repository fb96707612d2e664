// Stand-in for Linphone's LinphoneManager: in-memory, written for this project.
package org.linphone;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneChatRoom;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreListener;

/**
 * The single owner of the LinphoneCore, created and destroyed by LinphoneService. It passes each
 * core event to the registered listeners that implement the matching LinphoneSimpleListener
 * interface.
 */
public class LinphoneManager implements LinphoneCoreListener {

	public interface EcCalibrationListener {
		void onEcCalibrationStatus(LinphoneCore.EcCalibratorStatus status, int delayMs);
	}

	/**
	 * The delay given with the statuses that measured none.
	 */
	private static final int NO_DELAY = -1;

	private static LinphoneManager instance;
	private static final List<Object> listeners = new ArrayList<Object>();
	private static Activity proximityActivity;
	private static SensorEventListener proximityListener;

	private final Context context;
	private final LinphoneCore lc;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private LinphoneManager(Context context) {
		this.context = context;
		this.lc = new LinphoneCore(this);
	}

	/**
	 * Creates the manager and starts its core. Throws RuntimeException when it already exists.
	 */
	public static synchronized LinphoneManager createAndStart(Context context) {
		if (instance != null) {
			throw new RuntimeException("LinphoneManager is already created");
		}
		instance = new LinphoneManager(context);
		instance.lc.start();
		return instance;
	}

	/**
	 * Drops the manager, its core and every registered listener.
	 */
	public static synchronized void destroy() {
		if (instance != null) {
			instance.handler.removeCallbacksAndMessages(null);
			instance.lc.destroy();
			instance = null;
		}
		listeners.clear();
	}

	/**
	 * Adds a listener for every LinphoneSimpleListener interface it implements. Adding one twice
	 * has no effect.
	 */
	public static synchronized void addListener(Object listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static synchronized boolean isInstanciated() {
		return instance != null;
	}

	/**
	 * Throws RuntimeException when the manager is not created.
	 */
	public static synchronized LinphoneManager getInstance() {
		if (instance == null) {
			throw new RuntimeException("LinphoneManager is not created");
		}
		return instance;
	}

	/**
	 * Throws RuntimeException when the manager is not created.
	 */
	public static LinphoneCore getLc() {
		return getInstance().lc;
	}

	public static synchronized LinphoneCore getLcIfManagerNotDestroyedOrNull() {
		return instance == null ? null : instance.lc;
	}

	Context getContext() {
		return context;
	}

	// Calls

	/**
	 * The newest incoming call that has not ended, accepted or not; null when there is none.
	 */
	public LinphoneCall getCurrentIncomingCall() {
		LinphoneCall[] calls = lc.getCalls();
		for (int i = calls.length - 1; i >= 0; i--) {
			LinphoneCall.State state = calls[i].getState();
			if (calls[i].isIncoming() && state != LinphoneCall.State.CallEnd && state != LinphoneCall.State.Error) {
				return calls[i];
			}
		}
		return null;
	}

	/**
	 * Answers the call with params: Connected and StreamsRunning are reported before this returns
	 * true. False when the call is null or not an incoming call in state IncomingReceived.
	 */
	public boolean acceptCallWithParams(LinphoneCall call, LinphoneCallParams params) {
		try {
			lc.acceptCallWithParams(call, params);
			return true;
		} catch (LinphoneCoreException e) {
			return false;
		}
	}

	// Echo calibration

	/**
	 * Stands in for the device's echo measurement, which has no loudspeaker-to-microphone path
	 * here: Failed at once while a call holds the audio, otherwise InProgress at once and then
	 * (posted) DoneNoEcho.
	 */
	public void startEcCalibration(final EcCalibrationListener listener) {
		if (lc.getCalls().length > 0) {
			listener.onEcCalibrationStatus(LinphoneCore.EcCalibratorStatus.Failed, NO_DELAY);
			return;
		}
		listener.onEcCalibrationStatus(LinphoneCore.EcCalibratorStatus.InProgress, NO_DELAY);
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onEcCalibrationStatus(LinphoneCore.EcCalibratorStatus.DoneNoEcho, NO_DELAY);
			}
		});
	}

	// Proximity sensor

	/**
	 * Hides the activity's window content while something is near the proximity sensor (during a
	 * call, the ear). Does nothing when the device has no such sensor. One activity at a time.
	 */
	public static synchronized void startProximitySensorForActivity(final Activity activity) {
		if (proximityListener != null) {
			if (proximityActivity == activity) {
				return;
			}
			stopProximitySensorForActivity(proximityActivity);
		}
		SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		final Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		if (sensor == null) {
			return;
		}
		SensorEventListener listener = new SensorEventListener() {
			@Override
			public void onSensorChanged(SensorEvent event) {
				if (event.values == null || event.values.length == 0) {
					return;
				}
				boolean near = event.values[0] < sensor.getMaximumRange();
				activity.getWindow().getDecorView().setVisibility(near ? View.INVISIBLE : View.VISIBLE);
			}

			@Override
			public void onAccuracyChanged(Sensor s, int accuracy) {
			}
		};
		sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		proximityActivity = activity;
		proximityListener = listener;
	}

	/**
	 * Unregisters the sensor listener of this activity, if any, and shows its window content again.
	 */
	public static synchronized void stopProximitySensorForActivity(Activity activity) {
		if (proximityListener == null || proximityActivity != activity) {
			return;
		}
		SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		sensorManager.unregisterListener(proximityListener);
		activity.getWindow().getDecorView().setVisibility(View.VISIBLE);
		proximityActivity = null;
		proximityListener = null;
	}

	// Core events, passed to the listeners

	private static synchronized Object[] currentListeners() {
		return listeners.toArray();
	}

	/**
	 * A LinphoneServiceListener gets the form with the message; otherwise a
	 * LinphoneOnRegistrationStateChangedListener gets the form without it.
	 */
	@Override
	public void registrationState(LinphoneCore core, LinphoneCore.RegistrationState state, String message) {
		for (Object listener : currentListeners()) {
			if (listener instanceof LinphoneSimpleListener.LinphoneServiceListener) {
				((LinphoneSimpleListener.LinphoneServiceListener) listener).onRegistrationStateChanged(state, message);
			} else if (listener instanceof LinphoneSimpleListener.LinphoneOnRegistrationStateChangedListener) {
				((LinphoneSimpleListener.LinphoneOnRegistrationStateChangedListener) listener)
						.onRegistrationStateChanged(state);
			}
		}
	}

	@Override
	public void callState(LinphoneCore core, LinphoneCall call, LinphoneCall.State state, String message) {
		for (Object listener : currentListeners()) {
			if (listener instanceof LinphoneSimpleListener.LinphoneOnCallStateChangedListener) {
				((LinphoneSimpleListener.LinphoneOnCallStateChangedListener) listener)
						.onCallStateChanged(call, state, message);
			}
		}
	}

	/**
	 * Listeners get the sender, the message and the unread count of the sender's room.
	 */
	@Override
	public void messageReceived(LinphoneCore core, LinphoneChatRoom room, LinphoneChatMessage message) {
		for (Object listener : currentListeners()) {
			if (listener instanceof LinphoneSimpleListener.LinphoneOnMessageReceivedListener) {
				((LinphoneSimpleListener.LinphoneOnMessageReceivedListener) listener)
						.onMessageReceived(message.getFrom(), message, room.getUnreadMessagesCount());
			}
		}
	}
}
