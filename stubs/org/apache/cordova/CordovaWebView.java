/*
 * Stand-in for Cordova 2.x's CordovaWebView, written for this project: the web view that shows
 * the page. It keeps every plugin result in order per callback id, which is what the page side
 * reads.
 */
package org.apache.cordova;

import android.content.Context;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cordova.api.PluginResult;

public class CordovaWebView extends WebView {
	private final Map<String, List<PluginResult>> results = new HashMap<String, List<PluginResult>>();

	public CordovaWebView(Context context) {
		super(context);
	}

	public void sendPluginResult(PluginResult result, String callbackId) {
		getPluginResults(callbackId).add(result);
	}

	/**
	 * Every result sent on the callback so far, oldest first.
	 */
	public List<PluginResult> getPluginResults(String callbackId) {
		List<PluginResult> list = results.get(callbackId);
		if (list == null) {
			list = new ArrayList<PluginResult>();
			results.put(callbackId, list);
		}
		return list;
	}
}
