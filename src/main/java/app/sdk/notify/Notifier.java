package app.sdk.notify;

import java.util.HashMap;

import app.pelrevo.LogHelper;

/**
 * Takes the key behaviours the trackers report (levels, the player's level, events) and logs them.
 */
public class Notifier {

    private static final String TAG = "Notifier";

    private static final Notifier INSTANCE = new Notifier();

    public static Notifier getInstance() {
        return INSTANCE;
    }

    public void keyBehaviorEvent(String eventName, HashMap<String, String> keys) {
        LogHelper.log(TAG, eventName + " " + keys);
    }
}
