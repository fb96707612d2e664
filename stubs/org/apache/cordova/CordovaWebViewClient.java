/*
 * Stand-in for Cordova 2.x's CordovaWebViewClient, written for this project: the web view client
 * that DroidGap.init hands to the web view.
 */
package org.apache.cordova;

import android.webkit.WebViewClient;

public class CordovaWebViewClient extends WebViewClient {
}
