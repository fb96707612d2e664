// Stand-in for Linphone's LinphoneAddress: in-memory, written for this project.
package org.linphone.core;

/**
 * A SIP address made of a user name, an optional domain and an optional display name.
 */
public class LinphoneAddress {

	private final String userName;
	private final String domain;
	private final String displayName;

	/**
	 * Empty domain and display name count as absent (null).
	 */
	LinphoneAddress(String userName, String domain, String displayName) {
		if (userName == null || userName.isEmpty()) {
			throw new IllegalArgumentException("user name is null or empty");
		}
		this.userName = userName;
		this.domain = (domain == null || domain.isEmpty()) ? null : domain;
		this.displayName = (displayName == null || displayName.isEmpty()) ? null : displayName;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * Null when the address has no domain.
	 */
	public String getDomain() {
		return domain;
	}

	/**
	 * "\"Name\" <sip:user@domain>" with a display name, otherwise the same as asStringUriOnly().
	 */
	public String asString() {
		if (displayName == null) {
			return asStringUriOnly();
		}
		return "\"" + displayName + "\" <" + asStringUriOnly() + ">";
	}

	/**
	 * "sip:user@domain", or "sip:user" when there is no domain.
	 */
	public String asStringUriOnly() {
		if (domain == null) {
			return "sip:" + userName;
		}
		return "sip:" + userName + "@" + domain;
	}
}
