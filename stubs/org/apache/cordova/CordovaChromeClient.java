/*
 * Stand-in for Cordova 2.x's CordovaChromeClient, written for this project: the chrome client
 * that DroidGap.init hands to the web view.
 */
package org.apache.cordova;

import android.webkit.WebChromeClient;

public class CordovaChromeClient extends WebChromeClient {
}
