/*
 * Hooks an analytics backend implements: application attach and create, SDK start-up, activity
 * create, resume and pause, and named events.
 */
package app.analytics.common.support.service.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/**
 * The analytics service: start-up, activity lifecycle and events, handed to the trackers.
 */
public interface AnalyticsService {

    void init(Context context);

    void onPause(Activity activity);

    /**
     * params maps parameter names to values for the event named eventId.
     */
    void event2(Context context, String eventId, HashMap<String, String> params);

    void initSdk();

    void onResume(Activity activity);

    void onCreate(Activity activity);

    void applicationAttachBaseContext2(Application application, Context base);

    void applicationOnCreate2(Application application);
}
