/*
 * Catalogue of error identifiers shared by several plugins, each pairing a fixed code string with
 * a readable description. A PluginException carries one constant, and the catching plugin copies
 * getCode and getDescription into the JSON it sends to the error callback.
 */
package de.velneza.cordova.plugins.errors;

public enum ErrorCode {
	/**
	 * Codes carry a per-plugin prefix and a three-digit number counted from 001 within that
	 * prefix.
	 */
	PHONEBOOK2_ERR_UNKNOWN_ACTION("PHONEBOOK2_ERR_001", "Unknown Action"), 
	PHONEBOOK2_ERR_CONTACT_ID_MISSING("PHONEBOOK2_ERR_002", "Options object has no key 'contactId' or value(string) is missing."), 
	PHONEBOOK2_ERR_PHONENUMBER_MISSING("PHONEBOOK2_ERR_003", "Options object has no key 'number' or value(phonenumber2) is missing."),
	PHONEBOOK2_ERR_CONTACT_DOES_NOT_EXISTS("PHONEBOOK2_ERR_004", "Contact for the given id does not exsist."),
	PHONEBOOK2_ERR_CONSTRUCTING_JSON_CONTACT("PHONEBOOK2_ERR_005", "The contact could not be converted to it's JSON representation"),
	PHONEBOOK2_ERR_PERMISSION_DENIED("PHONEBOOK2_ERR_006", "The user denied the permission to access the addressbook"),
	PHONEBOOK2_ERR_PHONENUMBER_ARRAY_IS_MISSING("PHONEBOOK2_ERR_007", "Options object has no key 'numbers' or value(array<phonenumber2>) is missing."),
	PHONEBOOK2_ERR_CONTACTS_OPTIONS_MISSING("PHONEBOOK2_ERR_008", "Options object is missing or invalid"),
	/**
	 * Thrown by Dialogs: 001 for a bad action name, 002 for missing options, 003 to 006 for
	 * missing text fields.
	 */
	DIALOGS_PLUGIN_ERR_UNKNOWN_ACTION("DIALOGS_PLUGIN_ERR_001", "Unknown Action"),
	DIALOGS_PLUGIN_ERR_MISSING_OPTIONS("DIALOGS_PLUGIN_ERR_002", "Missing first parameter options."),
	DIALOGS_PLUGIN_ERR_MISSING_OK_BUTTON_TEXT("DIALOGS_PLUGIN_ERR_003", "Options is missing the required field 'okButtonText'"),
	DIALOGS_PLUGIN_ERR_MISSING_CANCEL_BUTTON_TEXT("DIALOGS_PLUGIN_ERR_004", "Options is missing the required field 'cancelButtonText'"),
	DIALOGS_PLUGIN_ERR_MISSING_TITLE_TEXT("DIALOGS_PLUGIN_ERR_005", "Options is missing the required field 'titleText'"),
	DIALOGS_PLUGIN_ERR_MISSING_MESSAGE_TEXT("DIALOGS_PLUGIN_ERR_006", "Options is missing the required field 'messageText'"), 
	CONTACT_LIST_ERR_UNKNOWN_ACTION("CONTACT_LIST_ERR_001", "Unknown Action"),
	CONTACT_LIST_ERR_MISSING_PARAMETER_VISIBLE("CONTACT_LIST_ERR_002", "Missing Param 'visible'"),
	CONTACT_LIST_ERR_MISSING_PARAMETER_CANCEL_BUTTON_TEXT("CONTACT_LIST_ERR_003", "Missing Param 'cancel_button_text'"); 
	
	/**
	 * Both fields are set once in the constructor and never change, so each constant can be shared
	 * across threads without copying.
	 */
	private final String code;
	private final String description;
	
	ErrorCode(final String code, final String description){
		this.code = code;
		this.description = description;
	}


	public String getCode() {
		return code;
	}
	

	public String getDescription() {
		return description;
	}

	
}
