/*
 * Stand-in for Cordova 2.x's CordovaInterface, written for this project: what a plugin may ask of
 * the activity that hosts it.
 */
package org.apache.cordova.api;

import android.app.Activity;

public interface CordovaInterface {
	Activity getActivity();
}
