/*
 * Starts VelnezaLinphoneService through an explicit ACTION_MAIN intent for every broadcast it
 * receives, without checking the incoming intent's action.
 */
package de.velneza.cordova.plugins.sip.android.linphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class VelnezaBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent lLinphoneServiceIntent = new Intent(Intent.ACTION_MAIN);
        lLinphoneServiceIntent.setClass(context, VelnezaLinphoneService.class);
        context.startService(lLinphoneServiceIntent);
    }
}
