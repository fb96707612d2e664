/*
 * Handles the single Cordova action "dial": it reads the "number" field of the first argument
 * object, trims it, and starts an ACTION_CALL intent on a tel: URI from the host activity,
 * answering with a PluginResult status.
 */
package de.velneza.cordova.plugins.phonedialer;

import android.content.Intent;
import android.net.Uri;

import org.apache.cordova.api.Plugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneDialer extends Plugin {

	@Override
	public PluginResult execute(String action, JSONArray args, String callbackId) {
		PluginResult result = null;
		if (action.equals("dial")) {
			JSONObject arg_object;
			try {
				arg_object = args.getJSONObject(0);

				if (arg_object == null) {
					result = new PluginResult(PluginResult.Status.JSON_EXCEPTION);
				} else {
					String number = arg_object.getString("number");
					if(number == null) {
						result = new PluginResult(PluginResult.Status.JSON_EXCEPTION);
					} else {
						// Surrounding whitespace is removed before the URI is built, so " 0301234
						// " becomes "tel:0301234".
						String phoneNumberURI = "tel:" + number.trim();
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneNumberURI));
						cordova.getActivity().startActivity(intent);
						result = new PluginResult(PluginResult.Status.OK);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A missing first argument or a missing "number" key lands here, because
				// org.json's getters throw rather than return null.
				result = new PluginResult(PluginResult.Status.JSON_EXCEPTION);
			}
		} else {
			result = new PluginResult(PluginResult.Status.INVALID_ACTION);
		}

		return result;
	}
}
