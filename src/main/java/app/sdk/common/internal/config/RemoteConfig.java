package app.sdk.common.internal.config;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * The event sender: each event goes out with its name and parameters.
 */
public class RemoteConfig {
    public static final String TAG = "RemoteConfig";
    public static RemoteConfig instance = new RemoteConfig();

    public void send(Context context, String event, HashMap<String, String> params) {
        Log.i(TAG, event + " " + params);
    }
}
