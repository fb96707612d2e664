// Stand-in for Linphone's LinphoneCallParams: in-memory, written for this project.
package org.linphone.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters of a call: the video flag and custom SIP headers. Made by
 * LinphoneCore.createDefaultCallParameters().
 */
public class LinphoneCallParams {

	private boolean videoEnabled;
	private final Map<String, String> customHeaders = new LinkedHashMap<String, String>();

	LinphoneCallParams(boolean videoEnabled) {
		this.videoEnabled = videoEnabled;
	}

	public void setVideoEnabled(boolean enabled) {
		videoEnabled = enabled;
	}

	/**
	 * A header added again under the same name replaces the earlier value.
	 */
	public void addCustomHeader(String name, String value) {
		customHeaders.put(name, value);
	}

	/**
	 * Null when no header of that name was added.
	 */
	public String getCustomHeader(String name) {
		return customHeaders.get(name);
	}

	LinphoneCallParams copy() {
		LinphoneCallParams copy = new LinphoneCallParams(videoEnabled);
		copy.customHeaders.putAll(customHeaders);
		return copy;
	}
}
