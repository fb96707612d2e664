/*
 * Stand-in for Cordova 2.x's DroidGap, written for this project: the activity that hosts the web
 * view, creates the plugins that res/xml/config.xml lists, and runs the page's cordova.exec
 * through exec.
 */
package org.apache.cordova;

import android.app.Activity;
import android.content.res.XmlResourceParser;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class DroidGap extends Activity implements CordovaInterface {
	protected CordovaWebView appView;
	private final Map<String, CordovaPlugin> plugins = new LinkedHashMap<String, CordovaPlugin>();

	@Override
	public Activity getActivity() {
		return this;
	}

	public void init() {
		init(new CordovaWebView(this), new CordovaWebViewClient(), new CordovaChromeClient());
	}

	public void init(CordovaWebView webView, CordovaWebViewClient webViewClient, CordovaChromeClient webChromeClient) {
		appView = webView;
		appView.setWebViewClient(webViewClient);
		appView.setWebChromeClient(webChromeClient);
		appView.getSettings().setJavaScriptEnabled(true);
		setContentView(appView);
		loadPlugins();
	}

	public void loadUrl(String url) {
		if (appView == null) {
			init();
		}
		appView.loadUrl(url);
	}

	public void clearCache() {
		if (appView == null) {
			init();
		}
		appView.clearCache(true);
	}

	/**
	 * Creates each plugin of res/xml/config.xml once, in its order.
	 */
	private void loadPlugins() {
		XmlResourceParser xml = getResources().getXml(getResources().getIdentifier("config", "xml", getPackageName()));
		try {
			for (int event = xml.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = xml.next()) {
				if (event == XmlResourceParser.START_TAG && "plugin".equals(xml.getName())) {
					CordovaPlugin plugin = (CordovaPlugin) Class.forName(xml.getAttributeValue(null, "value")).newInstance();
					plugin.initialize(this, appView);
					plugins.put(xml.getAttributeValue(null, "name"), plugin);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException("Loading the plugins of config.xml failed", e);
		} finally {
			xml.close();
		}
	}

	public Map<String, CordovaPlugin> getPlugins() {
		return Collections.unmodifiableMap(plugins);
	}

	/**
	 * The page's cordova.exec(success, error, service, action, args): its answers arrive on the
	 * web view under callbackId. As in Cordova, the plugin's execute runs on the page's own thread,
	 * not on the UI thread; this returns when execute has returned, and rethrows what it threw.
	 */
	public void exec(final String service, final String action, final String callbackId, final String argsJson) {
		final RuntimeException[] thrown = new RuntimeException[1];
		Thread pageThread = new Thread(new Runnable() {
			public void run() {
				try {
					execOnPageThread(service, action, callbackId, argsJson);
				} catch (RuntimeException e) {
					thrown[0] = e;
				}
			}
		});
		pageThread.start();
		try {
			pageThread.join();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		if (thrown[0] != null) {
			throw thrown[0];
		}
	}

	private void execOnPageThread(String service, String action, String callbackId, String argsJson) {
		CallbackContext callbackContext = new CallbackContext(callbackId, appView);
		CordovaPlugin plugin = plugins.get(service);
		if (plugin == null) {
			throw new IllegalArgumentException("No plugin named '" + service + "' in config.xml");
		}
		try {
			if (!plugin.execute(action, new JSONArray(argsJson), callbackContext)) {
				callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
			}
		} catch (JSONException e) {
			callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
		}
	}
}
