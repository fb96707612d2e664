/*
 * Shows a native Android alert or confirm dialog for a Cordova call and reports the user's choice
 * back through the call's callback. execute maps the action name to Action, takes the options
 * object from the first argument and hands it to alert or confirm. Those read the texts through
 * the get helpers while building an AlertDialog.Builder, then pass it to show. Missing input
 * surfaces as a PluginException thrown on the calling thread before anything is shown, and execute
 * turns it into one JSON error callback. A shown dialog answers with success 0 for OK and -1 for
 * Cancel.
 */
package de.velneza.cordova.plugins.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;

import de.velneza.cordova.plugins.errors.ErrorCode;
import de.velneza.cordova.plugins.errors.PluginException;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dialogs extends CordovaPlugin {

	/**
	 * Keys read from the options object; each one is required by whichever dialog uses it, and a
	 * missing key yields its own error code.
	 */
	private static final String OK_BUTTON_TEXT_KEY = "okButtonText";
	private static final String CANCEL_BUTTON_TEXT_KEY = "cancelButtonText";
	private static final String TITLE_TEXT_KEY = "titleText";
	private static final String MESSAGE_TEXT_KEY = "messageText";

	enum Action {
		alert, confirm
	}

	@Override
	public boolean execute(String actionString, final JSONArray pData,
			final CallbackContext pCallbackContext) {

		boolean returnValue = false;

		try {
			final Action action;
			try {
				// Action names must match an enum constant exactly, case included; any other name
				// is reported as an unknown action.
				action = Action.valueOf(actionString);
			} catch (final IllegalArgumentException e) {
				throw new PluginException(
						ErrorCode.DIALOGS_PLUGIN_ERR_UNKNOWN_ACTION);
			}
			JSONObject options = null;
			try {
				// Fails with MISSING_OPTIONS when the argument array is empty or its first element
				// is not a JSON object; further elements are ignored.
				options = pData.getJSONObject(0);
			} catch (final JSONException e) {
				throw new PluginException(
						ErrorCode.DIALOGS_PLUGIN_ERR_MISSING_OPTIONS);
			}

			switch (action) {
			case alert:
				alert(options, pCallbackContext);
				break;
			case confirm:
				confirm(options, pCallbackContext);
				break;
			default:
				throw new PluginException(
						ErrorCode.DIALOGS_PLUGIN_ERR_UNKNOWN_ACTION);
			}

			// Reached only when a dialog is on its way to the screen; on a PluginException the
			// error callback is sent and false is returned.
			returnValue = true;
		} catch (final PluginException e) {
			try {
				final ErrorCode errorCode = e.getErrorCode();
				JSONObject json = new JSONObject();
				// Error payload: an unknown action "prompt" yields code "DIALOGS_PLUGIN_ERR_001",
				// description "Unknown Action" and action "prompt", sent as a JSON string rather
				// than an object.
				json.put("code", errorCode.getCode());
				json.put("description", errorCode.getDescription());
				json.put("action", actionString);
				pCallbackContext.error(json.toString());
			} catch (JSONException e1) {
				// execute declares no checked exceptions, so a failure to build the error payload
				// is rethrown unchecked.
				throw new RuntimeException("Creating Error Message Failed!!", e1);
			}
		}

		return returnValue;
	}

	private void confirm(JSONObject options, final CallbackContext pCallbackContext) {

		// The getters run in chain order: title, message, OK text, then Cancel text. The first
		// missing key therefore decides the error, so options lacking both titleText and
		// messageText report DIALOGS_PLUGIN_ERR_005. This happens before show, so no dialog
		// appears.
		AlertDialog.Builder builder = new AlertDialog.Builder(cordova.getActivity()).setTitle(getTitle(options))
				.setMessage(getMessage(options)).setPositiveButton(getOkButtonText(options), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						pCallbackContext.success(0);						
					}
				}).setNegativeButton(getCancelButtonText(options), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The Cancel button and cancellation both report -1, so the caller cannot
						// tell them apart.
						pCallbackContext.success(-1);						
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Back key or a tap outside counts as Cancel.
						pCallbackContext.success(-1);
					}
				});

		show(builder);
	}

	private void alert(JSONObject options, final CallbackContext pCallbackContext) {

		AlertDialog.Builder builder = new AlertDialog.Builder(cordova.getActivity()).setTitle(getTitle(options))
				.setMessage(getMessage(options)).setPositiveButton(getOkButtonText(options), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						pCallbackContext.success(0);						
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Back key or a tap outside dismisses the alert as OK does.
						pCallbackContext.success(0);
					}
				});

		show(builder);
	}

	/**
	 * execute runs on the page's thread; a dialog is shown on the UI thread.
	 */
	private void show(final AlertDialog.Builder builder) {
		cordova.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				builder.show();
			}
		});
	}

	private String getOkButtonText(JSONObject options) {
		try {
			return options.getString(OK_BUTTON_TEXT_KEY);
		} catch (JSONException e) {
			throw new PluginException(
					ErrorCode.DIALOGS_PLUGIN_ERR_MISSING_OK_BUTTON_TEXT);
		}
	}

	private String getCancelButtonText(JSONObject options) {
		try {
			return options.getString(CANCEL_BUTTON_TEXT_KEY);
		} catch (JSONException e) {
			throw new PluginException(
					ErrorCode.DIALOGS_PLUGIN_ERR_MISSING_CANCEL_BUTTON_TEXT);
		}
	}

	private String getMessage(JSONObject options) {
		try {
			return options.getString(MESSAGE_TEXT_KEY);
		} catch (JSONException e) {
			throw new PluginException(
					ErrorCode.DIALOGS_PLUGIN_ERR_MISSING_MESSAGE_TEXT);
		}
	}

	private String getTitle(JSONObject options) {
		try {
			return options.getString(TITLE_TEXT_KEY);
		} catch (JSONException e) {
			throw new PluginException(
					ErrorCode.DIALOGS_PLUGIN_ERR_MISSING_TITLE_TEXT);
		}
	}
}
