/*
 * Unchecked exception carrying one ErrorCode, letting helpers abort with a code the catching
 * plugin reports.
 */
package de.velneza.cordova.plugins.errors;

public class PluginException extends RuntimeException{
	private static final long serialVersionUID = -2478384231577090750L;

	private final ErrorCode errorCode;
	
	public PluginException(final ErrorCode errorCode){
		this.errorCode = errorCode;
	}
	
	public ErrorCode getErrorCode() {
		return errorCode;
	}
}
