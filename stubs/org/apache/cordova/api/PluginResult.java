/*
 * Stand-in for Cordova 2.x's PluginResult, written for this project: a status and the message
 * as the JSON text that the page receives.
 */
package org.apache.cordova.api;

import org.json.JSONObject;

public class PluginResult {
	public enum Status {
		NO_RESULT, OK, INVALID_ACTION, JSON_EXCEPTION, ERROR
	}

	private final Status status;
	private final String message;
	private boolean keepCallback = false;

	public PluginResult(Status status) {
		this.status = status;
		this.message = null;
	}

	public PluginResult(Status status, String message) {
		this.status = status;
		this.message = JSONObject.quote(message);
	}

	public PluginResult(Status status, JSONObject message) {
		this.status = status;
		this.message = message.toString();
	}

	public PluginResult(Status status, int message) {
		this.status = status;
		this.message = String.valueOf(message);
	}

	public void setKeepCallback(boolean keepCallback) {
		this.keepCallback = keepCallback;
	}

	public boolean getKeepCallback() {
		return keepCallback;
	}

	public Status getStatus() {
		return status;
	}

	/**
	 * The message as JSON text, or null when the result carries none.
	 */
	public String getMessage() {
		return message;
	}
}
