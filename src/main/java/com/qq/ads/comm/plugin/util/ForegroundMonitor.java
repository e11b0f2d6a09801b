/*
 * Tracks whether any activity of the app is started by counting lifecycle start and stop
 * callbacks, and logs each switch between foreground and background. The one shared instance only
 * receives callbacks after init has registered it with the Application.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Follows the app between foreground and background by counting its started activities.
 */
public class ForegroundMonitor implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "ForegroundMonitor";
    private static final ForegroundMonitor instance = new ForegroundMonitor();

    private boolean registered;
    private int startedCount;

    public static ForegroundMonitor getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        // The registered flag keeps a second init from adding the same callbacks again, which
        // would count every start twice.
        if (!registered && context != null && context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Logs only on the step from 0 to 1: starting A and then B gives counts 1 and 2 and a
        // single foreground line.
        if (startedCount++ == 0) {
            Logger.log(TAG, "foreground");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The zero check keeps the count from going negative when a stop arrives for an activity
        // that started before registration.
        if (startedCount > 0 && --startedCount == 0) {
            Logger.log(TAG, "background");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
