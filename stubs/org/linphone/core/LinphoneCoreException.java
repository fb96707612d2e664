// Stand-in for Linphone's LinphoneCoreException: in-memory, written for this project.
package org.linphone.core;

public class LinphoneCoreException extends Exception {

	private static final long serialVersionUID = 1L;

	public LinphoneCoreException(String message) {
		super(message);
	}
}
