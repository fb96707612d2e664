/*
 * Reads registration data from an incoming SMS. The first message PDU must come from the expected
 * sender, and its body must split on "-" into at least five parts. The card, prefix, number and
 * pin values are then extracted, trimmed and stored in the native-events preferences under the
 * register_sms type. Mobile42 is started to pass them to the page as a registrationComplete event.
 * Any failed check ends the method silently.
 */
package com.velsaro.mobile.android.sip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.SmsMessage;

import de.velneza.cordova.plugins.events.NativeEventsPlugin;

public class RegisterSmsReceiver extends BroadcastReceiver{

    private static final String ACTION_SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
    private static final String REGISTRATION_ORIGIN = "ExampleSender";
    private static final String KEY_VALUE_SEPARATOR = ":";


    public static final String TYPE = "register_sms";
    /**
     * These key strings match the keys Mobile42 reads (username, prefix, password, pin), so they
     * must change together.
     */
    public static final String USERNAME = "username";
    public static final String PREFIX = "prefix";
    public static final String PASSWORD = "password";
    public static final String PIN = "pin";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals(ACTION_SMS_RECEIVED)) {

            SmsMessage[] msgs = getMessagesFromIntent(intent);
            // Only the first PDU is examined, so a body split across several PDUs is parsed from
            // its first segment alone.
            if ((msgs == null) || (msgs[0] == null)) {
                return;
            }
            if (!(REGISTRATION_ORIGIN.equals(msgs[0].getOriginatingAddress()))) {
                return;
            }
            String message = msgs[0].getMessageBody().toString();

            if (message == null || message.length() == 0) {
                return;
            }

            // card, prefix, number and pin are read from parts 1 to 4
            String[] parts = message.split("-");
            // Part 0 and any parts past 4 are ignored. The body
            // "REG-card:1001-prefix:49-number:777-pin: 1234" gives parts[1] "card:1001" through
            // parts[4] "pin: 1234"; a value that itself contains "-" shifts the parts.
            if (parts.length < 5) {
                return;
            }

            String cardString = parts[1];
            String card = getCardId(cardString);
            if (card == null || card.length() == 0) {
                return;
            }
            String prefixString = parts[2];
            String prefix = getPrefix(prefixString);
            if (prefix == null || prefix.length() == 0) {
                return;
            }

            String numberString = parts[3];
            String number = getNumber(numberString);
            if (number == null || number.length() == 0) {
                return;
            }

            String pinString = parts[4];
            String pin = getPin(pinString);
            if (pin == null || pin.length() == 0) {
                return;
            }

            SharedPreferences pref = context.getSharedPreferences(NativeEventsPlugin.PREF_FILE_NATIVE, Context.MODE_PRIVATE);
            pref.edit().putString(NativeEventsPlugin.TYPE_KEY_NATIVE, TYPE).commit();
            pref.edit().putString(USERNAME,card.trim()).commit();
            pref.edit().putString(PREFIX,prefix.trim()).commit();
            // The number field is stored under the password key.
            pref.edit().putString(PASSWORD,number.trim()).commit();
            pref.edit().putString(PIN,pin.trim()).commit();

            Intent newIntent = new Intent(context, Mobile42.class);
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(newIntent);

        }

    }

    /**
     * For "pin: 1234", splitting on ":" gives " 1234", whose characters 1 to 4 are "1234". A value
     * shorter than five characters yields null.
     */
    private String getPin(String message){
        String[] parts = message.split(KEY_VALUE_SEPARATOR);
        
        // the pin is the four characters after the one that follows the separator
        if(parts.length < 2 || parts[1].length() < 5){
            return null;
        } else {
          return parts[1].substring(1,5);
        }
    }

    /**
     * Returns the text between the first and second colon: "prefix:49" gives "49" and "prefix:4:9"
     * gives "4". "prefix:" gives null because split drops the trailing empty string.
     */
    private String getPrefix(String message){
        String[] parts = message.split(KEY_VALUE_SEPARATOR);
        
        if(parts.length < 2 || parts[1].length() == 0){
            return null;
        } else {
          return parts[1];
        }
    }

    /**
     * Follows the same rule as getPrefix, so "number:777" gives "777".
     */
    private String getNumber(String message){
        String[] parts = message.split(KEY_VALUE_SEPARATOR);
        
        if(parts.length < 2 || parts[1].length() == 0){
            return null;
        } else {
          return parts[1];
        }
    }

    /**
     * Follows the same rule as getPrefix, so "card:1001" gives "1001".
     */
    private String getCardId(String message){
        String[] parts = message.split(KEY_VALUE_SEPARATOR);
        
        if(parts.length < 2 || parts[1].length() == 0){
            return null;
        } else {
          return parts[1];
        }
    }

	/**
	 * Builds one SmsMessage from each raw PDU in the intent's "pdus" extra, keeping their order.
	 */
	public static SmsMessage[] getMessagesFromIntent(Intent intent) {
	    Object[] messages = (Object[]) intent.getSerializableExtra("pdus");
	    SmsMessage[] msgs = new SmsMessage[messages.length];
	    for (int i = 0; i < messages.length; i++) {
	        msgs[i] = SmsMessage.createFromPdu((byte[]) messages[i]);
	    }
	    return msgs;
	}

}
