package de.velneza.cordova.plugins.events;

import org.json.JSONObject;

/**
 * A native event for the page: its type and the data that NativeEventsPlugin sends with it.
 */
public abstract class Event {

	private final String type;

	public Event(final String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public abstract JSONObject getResult();
}
