/*
 * Checked exception for SIP errors, built from a message, a cause, or both.
 */
package de.velneza.cordova.plugins.sip.android.core;

public class SipException extends Exception {


    private static final long serialVersionUID = 527192939103551262L;

    public SipException(String message) {
        super(message);
    }

    public SipException(Exception cause) {
        super(cause);
    }

    public SipException(String message, Throwable cause) {
        super(message, cause);
    }

}
