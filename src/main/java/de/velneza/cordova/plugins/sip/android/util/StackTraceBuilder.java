/*
 * Renders a throwable's full stack trace as a string, with the prefix joined directly and no
 * separator.
 */
package de.velneza.cordova.plugins.sip.android.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class StackTraceBuilder {

	private StackTraceBuilder() {};
	
	public static String buildStackTrace(Throwable t, String prefix) {
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		if (prefix != null) {
			return prefix + sw.toString();
		} else {
			return sw.toString();			
		}
	}
	
}
