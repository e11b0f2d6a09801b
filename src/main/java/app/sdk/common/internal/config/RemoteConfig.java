package app.sdk.common.internal.config;

import android.content.Context;

import java.util.HashMap;

import com.oh.tracking.TrackingManager;

/**
 * The event sender: each event goes to the trackers with its name and parameters.
 */
public class RemoteConfig {
    public static RemoteConfig instance = new RemoteConfig();

    public void send(Context context, String event, HashMap<String, String> params) {
        TrackingManager.getInstance().event(context, event, params);
    }
}
