// Stand-in for Linphone's LinphoneCoreFactory: in-memory, written for this project.
package org.linphone.core;

public class LinphoneCoreFactory {

	private static final LinphoneCoreFactory INSTANCE = new LinphoneCoreFactory();

	private LinphoneCoreFactory() {
	}

	public static LinphoneCoreFactory instance() {
		return INSTANCE;
	}

	/**
	 * An empty domain or display name means none. Throws IllegalArgumentException when the user
	 * name is null or empty.
	 */
	public LinphoneAddress createLinphoneAddress(String username, String domain, String displayName) {
		return new LinphoneAddress(username, domain, displayName);
	}
}
