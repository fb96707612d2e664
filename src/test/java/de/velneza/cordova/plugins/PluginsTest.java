/*
 * Tests the Dialogs, ContactList, PhoneDialer, StatusbarNotification and NativeEventsPlugin
 * plugins the way the page calls them: each exec returns a callback id, and the answers recorded
 * under that id are then checked. Native side effects are checked through Robolectric shadows: the
 * latest alert dialog, the started activity and the posted notifications. The tests build on each
 * other's plugins only in the notification test. There, setEventListener must run before the
 * notification is tapped, so that the kept callback can carry the missed_call event to the page.
 */
package de.velneza.cordova.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.velsaro.mobile.android.sip.Mobile42;
import com.velsaro.mobile.android.sip.PageTestCase;

import org.apache.cordova.api.PluginResult;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Dialogs, PhoneDialer, StatusbarNotification and NativeEventsPlugin, called from the page.
 */
public class PluginsTest extends PageTestCase {

	/**
	 * Shared by several confirm calls; keys are unquoted, as the page's object literals are, and
	 * the JSON parser accepts them.
	 */
	private static final String DIALOG = "{titleText: 'Delete', messageText: 'Delete the contact?', okButtonText: 'OK', cancelButtonText: 'Cancel'}";

	@Test
	public void confirmShowsTheDialogAndAnswersItsButton() throws Exception {
		open();
		// Each exec gets its own callback id. After its first answer without keepCallback, a
		// callback takes no more results, so every button press needs a fresh confirm.
		String ok = exec("Dialogs", "confirm", "[" + DIALOG + "]");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete", shadowOf(dialog).getTitle().toString());
		assertEquals("Delete the contact?", shadowOf(dialog).getMessage().toString());
		assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The answer is read only after idle, so it is expected to arrive once the click has been
		// handled, not while the dialog is shown.
		idle();
		// The positive button answers 0. The negative button and a cancel, as with the back key,
		// both answer -1.
		assertEquals(0, value(lastAnswer(ok)));

		String cancel = exec("Dialogs", "confirm", "[" + DIALOG + "]");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(-1, value(lastAnswer(cancel)));

		String back = exec("Dialogs", "confirm", "[" + DIALOG + "]");
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		idle();
		assertEquals(-1, value(lastAnswer(back)));
	}

	@Test
	public void alertShowsOneButtonAnsweringZero() throws Exception {
		open();
		String alert = exec("Dialogs", "alert", "[{titleText: 'Hi', messageText: 'Hello', okButtonText: 'Fine'}]");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Fine", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// An alert has no cancel button: the negative button exists but is not shown.
		assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, value(lastAnswer(alert)));
	}

	@Test
	public void aMissingFieldAnswersItsErrorCodeAndShowsNoDialog() throws Exception {
		open();
		// Each missing option has its own code, here checked in a mixed order. The prompt case
		// shows that an unknown action also answers in this error form, not as INVALID_ACTION.
		assertDialogError("DIALOGS_PLUGIN_ERR_005", exec("Dialogs", "confirm", "[{messageText: 'm', okButtonText: 'o', cancelButtonText: 'c'}]"));
		assertDialogError("DIALOGS_PLUGIN_ERR_006", exec("Dialogs", "alert", "[{titleText: 't', okButtonText: 'o'}]"));
		assertDialogError("DIALOGS_PLUGIN_ERR_003", exec("Dialogs", "alert", "[{titleText: 't', messageText: 'm'}]"));
		assertDialogError("DIALOGS_PLUGIN_ERR_004", exec("Dialogs", "confirm", "[{titleText: 't', messageText: 'm', okButtonText: 'o'}]"));
		assertDialogError("DIALOGS_PLUGIN_ERR_002", exec("Dialogs", "alert", "['no options']"));
		assertDialogError("DIALOGS_PLUGIN_ERR_001", exec("Dialogs", "prompt", "[" + DIALOG + "]"));
		// None of the refused calls may build a dialog, not even a partial one.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	private void assertDialogError(String code, String callbackId) throws Exception {
		// Exactly one answer is required, so a refused call must not also answer success later.
		assertEquals(1, answers(callbackId).size());
		assertEquals(PluginResult.Status.ERROR, lastAnswer(callbackId).getStatus());
		// The error message is JSON text carried inside a string, so it is parsed a second time to
		// reach its code.
		assertEquals(code, new JSONObject((String) value(lastAnswer(callbackId))).getString("code"));
	}

	@Test
	public void contactListAnswersSetVisibleBeforeShowAndAnUnknownAction() throws Exception {
		open();
		assertEquals(PluginResult.Status.OK, lastAnswer(exec("ContactList", "setVisible", "[true]")).getStatus());
		String unknown = exec("ContactList", "hide", "[]");
		// ERROR rather than INVALID_ACTION means the plugin claims every action and reports the
		// unknown one itself.
		assertEquals(PluginResult.Status.ERROR, lastAnswer(unknown).getStatus());
		assertEquals("CONTACT_LIST_ERR_001", new JSONObject((String) value(lastAnswer(unknown))).getString("code"));
	}

	@Test
	public void dialCallsTheTrimmedNumber() {
		open();
		// The spaces around the number must be trimmed before it becomes the tel: URI.
		String dial = exec("PhoneDialer", "dial", "[{number: ' 0301234567 '}]");
		Intent call = nextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0301234567", call.getDataString());
		assertEquals(PluginResult.Status.OK, lastAnswer(dial).getStatus());

		// The host turns a JSONException thrown by execute into JSON_EXCEPTION; both a missing
		// number and a missing options object must end up there.
		assertEquals(PluginResult.Status.JSON_EXCEPTION, lastAnswer(exec("PhoneDialer", "dial", "[{}]")).getStatus());
		assertEquals(PluginResult.Status.JSON_EXCEPTION, lastAnswer(exec("PhoneDialer", "dial", "[]")).getStatus());
		// INVALID_ACTION is the host's answer when execute returns false.
		assertEquals(PluginResult.Status.INVALID_ACTION, lastAnswer(exec("PhoneDialer", "hangup", "[]")).getStatus());
		// None of the failing calls may start an activity.
		assertNull(nextStartedActivity());
	}

	@Test
	public void aNotificationTappedGivesThePageMissedCall() throws Exception {
		open();
		// Registered before the notification, because the event can only reach a callback that
		// already exists and is kept.
		String events = exec("NativeEventsPlugin", "setEventListener", "[]");
		String notify = exec("StatusbarNotification", "newNotification", "[{title: 'Missed call', message: '0301234567'}]");
		assertEquals(PluginResult.Status.OK, lastAnswer(notify).getStatus());
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Missed call", shadowOf(notification).getContentTitle().toString());
		assertEquals("0301234567", shadowOf(notification).getContentText().toString());

		// The tap is simulated by delivering the notification's saved intent to the running
		// activity. Pausing, handing over the new intent and resuming follows the order a tapped
		// notification takes.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Mobile42.class.getName(), tap.getComponent().getClassName());
		controller.pause().newIntent(tap).resume();
		JSONObject event = new JSONObject(lastAnswer(events).getMessage());
		assertEquals("event", event.getString("resultType"));
		assertEquals("missed_call", event.getJSONObject("event").getString("type"));
		// keepCallback must stay true, or a later event would be dropped on this callback.
		assertTrue(lastAnswer(events).getKeepCallback());

		exec("StatusbarNotification", "clearNotifications", "[]");
		assertEquals(0, shadowOf(manager).size());
	}

	@Test
	public void setEventListenerAnswersAtOnceAndKeepsTheCallback() {
		open();
		String events = exec("NativeEventsPlugin", "setEventListener", "[]");
		assertEquals(1, answers(events).size());
		assertEquals(PluginResult.Status.OK, lastAnswer(events).getStatus());
		// The immediate answer carries no message; it only confirms the listener and keeps the
		// callback open.
		assertNull(lastAnswer(events).getMessage());
		assertTrue(lastAnswer(events).getKeepCallback());
		assertEquals(PluginResult.Status.INVALID_ACTION, lastAnswer(exec("NativeEventsPlugin", "listen", "[]")).getStatus());
	}
}
