/*
 * Forwards events raised by the hosting activity to a long-lived JavaScript callback. The only
 * action, setEventListener, requires the activity to implement EventDispatcher. It installs an
 * EventListener that sends each later event through the same CallbackContext, then immediately
 * answers with the dispatcher's pending event or an empty OK result. Every result is marked
 * keep-callback so the JavaScript side stays subscribed for further events. getPluginResult and
 * getJsonObject wrap each event in a small JSON envelope.
 */
package de.velneza.cordova.plugins.events;

import android.util.Log;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeEventsPlugin extends CordovaPlugin {

    /**
     * Implemented by the activity; getPendingEvent may return null, which this plugin answers with
     * an empty OK result.
     */
    public static interface EventDispatcher{
        void setEventListener(EventListener listener);
        Event getPendingEvent();
    }

    public static interface EventListener{
        void onEvent(Event event);
    }

    /**
     * Holds the fully qualified class name. TYPE_KEY_NATIVE is therefore
     * "de.velneza.cordova.plugins.events.NativeEventsPlugin.TYPE".
     */
    public static final String PREF_FILE_NATIVE = NativeEventsPlugin.class.getName();

    public static final String TYPE_KEY_NATIVE = PREF_FILE_NATIVE + ".TYPE";

    private static final String SET_EVENT_LISTENER = "setEventListener";
    private static final String RESULT_TYPE = "resultType";
    private static final String PENDING_EVENT_KEY = "pendingEvent";
    private static final String EVENT_KEY = "event";
    private static final String TYPE_KEY = "type";
    private static final String DATA_KEY = "data";

    private static final String CONTEXT_NO_EVENT_LISTENER = "cordova.getActivity is not an instance of " + EventDispatcher.class.getName();

    @Override
    public boolean execute(final String action,
                           final JSONArray args,
                           final CallbackContext callbackContext) throws JSONException {
        boolean returnValue = false;

        Log.w("DEBUG", "Event Plugin started");

        // Any other action name returns false and sends nothing; this one returns true even when
        // the error result below is sent.
        if (action.equals(SET_EVENT_LISTENER)) {

            if (!(cordova.getActivity() instanceof EventDispatcher)){
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, CONTEXT_NO_EVENT_LISTENER));
            } else {
                EventDispatcher eventDispatcher = (EventDispatcher) cordova.getActivity();

                // The listener captures callbackContext, so every later event goes to this call's
                // JavaScript callback until the activity replaces the listener.
                eventDispatcher.setEventListener(new EventListener() {
                    @Override
                    public void onEvent(final Event event) {
                        callbackContext.sendPluginResult(getPluginResult(EVENT_KEY, event));
                    }
                });

                Event pendingEvent = eventDispatcher.getPendingEvent();
                if (pendingEvent == null) {
                    callbackContext.sendPluginResult(getPluginResult());
                } else {
                    Log.w("DEBUG", "Event Plugin pending events found");
                    callbackContext.sendPluginResult(getPluginResult(PENDING_EVENT_KEY, pendingEvent));
                }
            }

            returnValue = true;
        }

        return returnValue;
    }

    /**
     * Sent when no event is pending: OK status with no payload, still keeping the callback open.
     */
    private PluginResult getPluginResult() {
        final PluginResult result = new PluginResult(PluginResult.Status.OK);
        result.setKeepCallback(true);

        return result;
    }

    private PluginResult getPluginResult(final String resultTypeName,
                                         final Event event) {
        // For a pending event the result has the shape
        // {"resultType":"pendingEvent","pendingEvent":{"type":...,"data":...}}. The resultType
        // value doubles as the key holding the event.
        final JSONObject jsonResult = new JSONObject();
        try {
            jsonResult.put(RESULT_TYPE, resultTypeName);
            jsonResult.put(resultTypeName, getJsonObject(event));
        } catch (final JSONException e) {
            // This runs inside onEvent, which cannot throw checked exceptions, so JSON errors are
            // rethrown unchecked.
            throw new RuntimeException(e);
        }

        final PluginResult result = new PluginResult(PluginResult.Status.OK, jsonResult);
        result.setKeepCallback(true);

        return result;
    }

    private JSONObject getJsonObject(final Event event) {
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put(TYPE_KEY, event.getType());
            jsonObject.put(DATA_KEY, event.getResult());

            return jsonObject;
        } catch (final JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
