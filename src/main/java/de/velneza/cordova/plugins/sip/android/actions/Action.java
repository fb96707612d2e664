/*
 * Contract for command objects: execute does the work with the Linphone manager and answers
 * through the callback context.
 */
package de.velneza.cordova.plugins.sip.android.actions;

import de.velneza.cordova.plugins.sip.android.core.Linphone;

import org.apache.cordova.api.CallbackContext;

public interface Action {
	public void execute();

	public CallbackContext getCallbackContext();

	public Linphone getLinphoneManager();
}
