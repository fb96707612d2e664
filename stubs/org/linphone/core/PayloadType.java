// Stand-in for Linphone's PayloadType: in-memory, written for this project.
package org.linphone.core;

/**
 * An audio codec of a LinphoneCore: its mime name and clock rate. Only the core creates them.
 */
public class PayloadType {

	private final String mime;
	private final int rate;

	PayloadType(String mime, int rate) {
		this.mime = mime;
		this.rate = rate;
	}

	public String getMime() {
		return mime;
	}

	public int getRate() {
		return rate;
	}
}
