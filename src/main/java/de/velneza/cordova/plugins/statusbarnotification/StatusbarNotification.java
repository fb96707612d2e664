/*
 * Cordova plugin that posts or clears a status-bar notification and returns its result
 * synchronously from execute. newNotification reads the title and message from the first array
 * element and builds a notification whose tap reopens the plugin's activity. It records
 * missed_call as the native event type in NativeEventsPlugin's shared preferences, then posts
 * under a fixed id. clearNotifications cancels the app's notifications, and any other action gets
 * INVALID_ACTION.
 */
package de.velneza.cordova.plugins.statusbarnotification;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import de.velneza.cordova.plugins.R;
import de.velneza.cordova.plugins.events.NativeEventsPlugin;

import org.apache.cordova.api.Plugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusbarNotification extends Plugin {
	private static final String TITLE_PROP = "title";
	private static final String MESSAGE_PROP = "message";
	private static final String NEW_NOTIFICATION = "newNotification";
	private final String	CLEAR_NOTIFICATION = "clearNotifications";
	/**
	 * With one fixed id, each new notification replaces the visible one instead of stacking.
	 */
	private static final int NOTIFICATION_ID = 12345;
	public static final String NOTIFICATION_MISSED_CALLS_TYPE = "missed_call";

	
	@Override
	public PluginResult execute(String action, JSONArray data, String callbackId) {
		Log.w("DEBUG", "StatusbarNotification Plugin started");
		PluginResult result = null;
		if(action.equals(NEW_NOTIFICATION)) {
			try {
				// An empty array, or a first element that is not an object, throws here and yields
				// JSON_EXCEPTION.
				JSONObject jo = data.getJSONObject(0);
				String title = null;
				String message = null;
				// A missing title or message gives the JSON_EXCEPTION result too.
				if(jo.has(TITLE_PROP)){
					title = jo.getString(TITLE_PROP);
				} else {
					throw new JSONException("json array contains object. but object has no 'title' field.");
				}
				if(jo.has(MESSAGE_PROP)){
					message = jo.getString(MESSAGE_PROP);
				} else {
					throw new JSONException("json array contains object. but object has no 'message' field.");
				}

				Activity context = this.cordova.getActivity();
				NotificationCompat.Builder mBuilder =
		        new NotificationCompat.Builder(context)
		        .setContentTitle(title)
		        .setContentText(message)
		        .setSmallIcon(R.drawable.icon);
				//instantiate the intent
				Intent newIntent = new Intent(context, cordova.getActivity().getClass());
				// Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier pending intent with
				// the same target before creating this one.
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, newIntent, 
		        PendingIntent.FLAG_CANCEL_CURRENT); 
				mBuilder.setContentIntent(pendingIntent);

				
				NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);			
				SharedPreferences preferencesNotification= context.getSharedPreferences(NativeEventsPlugin.PREF_FILE_NATIVE,Context.MODE_PRIVATE);
				// commit writes synchronously, so the stored type is in place before the
				// notification appears. Every notification is tagged missed_call, whatever its
				// title says.
				preferencesNotification.edit().putString(NativeEventsPlugin.TYPE_KEY_NATIVE, NOTIFICATION_MISSED_CALLS_TYPE).commit();
				
				mNotificationManager.notify(NOTIFICATION_ID, mBuilder.getNotification());
				result = new PluginResult(PluginResult.Status.OK);
			}
			catch(JSONException e) {
				result = new PluginResult(PluginResult.Status.JSON_EXCEPTION);
			}
		}
		else if(action.equals(CLEAR_NOTIFICATION)) {
			NotificationManager mNotificationManager = (NotificationManager) this.cordova.getActivity()
					 .getSystemService(Context.NOTIFICATION_SERVICE);
			// cancelAll removes every notification this app posted, not only the one under
			// NOTIFICATION_ID.
			mNotificationManager.cancelAll();
			result = new PluginResult(PluginResult.Status.OK);
		}
		else {
			result = new PluginResult(PluginResult.Status.INVALID_ACTION);
		}
		return result;
	}
	@SuppressWarnings("unused")
	PluginResult newPluginResult(PluginResult.Status status, String message) {
		PluginResult r = new PluginResult(status, message);
		r.setKeepCallback(true);
		return r;
	}
}
