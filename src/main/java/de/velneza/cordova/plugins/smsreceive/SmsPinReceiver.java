/*
 * Cordova plugin that starts and stops listening for incoming SMS broadcasts. RECEIVE_SMS
 * registers one SmsReceiver on the activity, passes it the caller's callback and keeps that
 * callback open with NO_RESULT. STOP_RECEIVE_SMS stops and unregisters the receiver, closes the
 * stored callback and answers OK on the stop call's own callback. isReceiving and callback_receive
 * track the open callback, so a repeated start first releases the previous one.
 */
package de.velneza.cordova.plugins.smsreceive;

import android.content.IntentFilter;

import java.util.Locale;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class SmsPinReceiver extends CordovaPlugin {
	public enum ActionType {
		RECEIVE_SMS, STOP_RECEIVE_SMS
	};

	private boolean isReceiving = false;
	private boolean result = false;
	private SmsReceiver smsReceiver;
	private CallbackContext callback_receive;
	private PluginResult pluginResult;

	@Override
	public boolean execute(String action, JSONArray data,
			CallbackContext callbackContext) throws JSONException {

		// Action names match case-insensitively. An unknown name is refused with false.
		ActionType actionType;
		try {
			actionType = ActionType.valueOf(action.toUpperCase(Locale.ENGLISH));
		} catch (IllegalArgumentException e) {
			return false;
		}
		switch (actionType) {
		case RECEIVE_SMS:
			// Only the newest RECEIVE_SMS caller stays subscribed; the earlier callback is closed
			// without a result.
			if (isReceiving){
				// clear previous listener
				pluginResult = new PluginResult(PluginResult.Status.NO_RESULT);
				pluginResult.setKeepCallback(false); // Clear the callback.
				callback_receive.sendPluginResult(pluginResult);				
			}			
			isReceiving = true;
			// The receiver is registered once and reused until STOP_RECEIVE_SMS unregisters it.
			if (smsReceiver == null) {
				smsReceiver = new SmsReceiver();
				IntentFilter filter = new IntentFilter(
						"android.provider.Telephony.SMS_RECEIVED");
				// Priority 1000 puts this receiver ahead of lower-priority receivers of the same
				// ordered broadcast.
				filter.setPriority(1000);
				cordova.getActivity().registerReceiver(smsReceiver, filter);
			}

			smsReceiver.startReceiving(callbackContext);

			pluginResult = new PluginResult(PluginResult.Status.NO_RESULT);
			pluginResult.setKeepCallback(true); // Keep callback
			callbackContext.sendPluginResult(pluginResult);
			// Stored so that a later start or stop can close this callback.
			callback_receive = callbackContext;
			result = true;
			break;

		case STOP_RECEIVE_SMS:
			if (smsReceiver != null) {
				smsReceiver.stopReceiving();
				cordova.getActivity().unregisterReceiver(smsReceiver);
				smsReceiver = null;
			}
			isReceiving = false;
			
			pluginResult = new PluginResult(PluginResult.Status.NO_RESULT);
			pluginResult.setKeepCallback(false); // Clear the callback.
			// The null check covers a stop that arrives before any start.
			if (callback_receive != null) {
				callback_receive.sendPluginResult(pluginResult);
			}

			pluginResult = new PluginResult(PluginResult.Status.OK);
			callbackContext.sendPluginResult(pluginResult);
			result = true;
			break;
		default:
			result = false;
			break;
		}

		return result;
	}
}
