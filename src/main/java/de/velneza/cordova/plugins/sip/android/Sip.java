/*
 * Cordova plugin entry point that turns a JavaScript action name plus JSON arguments into an
 * Action through an ActionMapper, then runs that Action on the UI thread. initialize builds a
 * LinphoneAdapter over the host activity and an ActionMapperImpl over that adapter. execute
 * therefore needs initialize to have run first, unless the two-argument constructor supplied both
 * collaborators.
 */
package de.velneza.cordova.plugins.sip.android;

import de.velneza.cordova.plugins.sip.android.actions.Action;
import de.velneza.cordova.plugins.sip.android.actions.ActionMapper;
import de.velneza.cordova.plugins.sip.android.actions.ActionMapperImpl;
import de.velneza.cordova.plugins.sip.android.core.Linphone;
import de.velneza.cordova.plugins.sip.android.core.LinphoneAdapter;
import de.velneza.cordova.plugins.sip.android.util.StackTraceBuilder;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class Sip extends CordovaPlugin {

    private ActionMapper actionMapper;
    private Linphone linphoneManager;

    public Sip () {}

    /**
     * Takes the mapper and the Linphone core directly. initialize still replaces both with new
     * instances if it is called afterwards.
     */
    public Sip(ActionMapper actionMapper, Linphone linphoneManagerAdapter) {
        this.actionMapper = actionMapper;
        this.linphoneManager = linphoneManagerAdapter;
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        this.linphoneManager = new LinphoneAdapter(cordova.getActivity());
        this.actionMapper = new ActionMapperImpl(linphoneManager);
    }

    @Override
    public boolean execute(final String action, JSONArray data, final CallbackContext callbackContext) throws JSONException {
        boolean result = false;

        // Null, empty or whitespace-only names skip mapping and report an error, and result stays
        // false.
        if (action != null && action.trim().length() != 0) {
            final Action jobImpl;
            try {
                jobImpl = actionMapper.getAction(action, data, callbackContext);
            } catch (IllegalArgumentException e) {
                // Unknown action names and arguments that lack a required field.
                callbackContext.error(e.getMessage());
                return false;
            }
            if (jobImpl != null) {
                try {
                    // actions run on the UI thread
                    cordova.getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            // An action whose arguments were refused has answered already.
                            if (!callbackContext.isFinished()) {
                                jobImpl.execute();
                            }
                        }
                    });
                    // runOnUiThread only queues the job, so true means the action was accepted.
                    // Its outcome reaches JavaScript later through callbackContext.
                    result = true;
                } catch (Exception e) {
                    // If the job cannot be posted, execute returns false and sends the stack trace
                    // as the error message.
                    callbackContext.error(StackTraceBuilder.buildStackTrace(e, null));
                }
            } else {
                // A null Action from the mapper, as opposed to a thrown exception, is reported as
                // an unknown action.
                callbackContext.error("Action '" + action + "' is unknown.");
            }
        } else {
            callbackContext.error("Cordova action was null. This is a Cordova bug!");
        }

        return result;
    }
}
