/*
 * For a broadcast from the registered domain, posts a status-bar notification showing the unread
 * message count from the intent's extras. Tapping it opens Mobile42 with the "chatMessage" action,
 * which Mobile42 turns into an empty chatMessage event for the page.
 */
package com.velsaro.mobile.android.sip;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.weeconomy.weecall.R;

import de.velneza.cordova.plugins.sip.android.linphone.VelnezaLinphoneService;

public class MessageReceiver extends DomainSpecificBroadcastReceiver {

	public static final String TYPE = "chatMessage";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (isRegisteredDomain(intent, context)) {
			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
					.setContentTitle("Unread Messages")
					.setContentText("You have " + getNumUnreadMessages(intent) + " unread messages")
					.setSmallIcon(R.drawable.icon);

			Intent newIntent = new Intent(context, Mobile42.class);
			newIntent.setAction(TYPE);

			// FLAG_CANCEL_CURRENT cancels any earlier matching pending intent and replaces it with
			// this one.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, newIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			mBuilder.setContentIntent(contentIntent);

			// Because the ID is fixed, each new notification replaces the previous one instead of
			// adding another.
			int randomIdForReuseNotification = 287156378;
			mNotificationManager.notify(randomIdForReuseNotification, mBuilder.getNotification());

		}
	}

	private int getNumUnreadMessages(Intent intent) {
		int numberOfMessages = 0;
		Bundle extras = intent.getExtras();
		if (extras == null) {
			numberOfMessages = 0;
		} else {
			// Bundle.getInt yields 0 when the count extra is absent.
			numberOfMessages = extras.getInt(VelnezaLinphoneService.NUMBER_OF_UNREAD_MESSAGES);
		}
		return numberOfMessages;
	}

}
