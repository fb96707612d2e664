/*
 * Turns the proximity sensor off through the manager; it takes no arguments, and execute sends
 * nothing to the callback context itself.
 */
package de.velneza.cordova.plugins.sip.android.actions;

import de.velneza.cordova.plugins.sip.android.core.Linphone;

import org.apache.cordova.api.CallbackContext;
import org.json.JSONArray;

public class DisableProximitySensorAction extends AbstractAction {

	public DisableProximitySensorAction(JSONArray args, CallbackContext callbackContext, Linphone linphoneManager) {
		super(callbackContext, args, linphoneManager);
	}

	@Override
	public void execute() {
		getLinphoneManager().disableProximitySensor();
	}
}
