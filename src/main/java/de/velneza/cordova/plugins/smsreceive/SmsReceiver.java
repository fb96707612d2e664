package de.velneza.cordova.plugins.smsreceive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.PluginResult;

/**
 * Answers the text of each incoming SMS on the callback given to startReceiving, keeping the
 * callback for the next one, until stopReceiving.
 */
public class SmsReceiver extends BroadcastReceiver {

	private CallbackContext callbackReceive;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (callbackReceive == null) {
			return;
		}
		Object[] pdus = (Object[]) intent.getSerializableExtra("pdus");
		if (pdus == null) {
			return;
		}
		// The parts of a long SMS arrive together, one pdu each.
		StringBuilder text = new StringBuilder();
		for (Object pdu : pdus) {
			text.append(SmsMessage.createFromPdu((byte[]) pdu).getMessageBody());
		}
		PluginResult result = new PluginResult(PluginResult.Status.OK, text.toString());
		result.setKeepCallback(true);
		callbackReceive.sendPluginResult(result);
	}

	public void startReceiving(CallbackContext callbackContext) {
		this.callbackReceive = callbackContext;
	}

	public void stopReceiving() {
		this.callbackReceive = null;
	}
}
