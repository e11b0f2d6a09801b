/*
 * Android calls these for each activity of the app once they are registered, and they update
 * LoginManager through its static accessors. State is keyed by canonical class name, so two
 * instances of one activity class share an entry.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

// Keeps LoginManager's current activity, which activities are resumed, and whether the game is in front.
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final LoginManager manager;

    public ActivityLifecycleTracker(LoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LoginManager.setCurrentActivity(manager, activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LoginManager.setCurrentActivity(manager, activity);
        LoginManager.getActivityStates(manager).put(activity.getClass().getCanonicalName(), Boolean.TRUE);
        // Set on every resume and cleared on every pause, so between one activity's pause and the
        // next one's resume the game reads as in the background.
        LoginManager.setForeground(manager, true);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LoginManager.getActivityStates(manager).put(activity.getClass().getCanonicalName(), Boolean.FALSE);
        LoginManager.setForeground(manager, false);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LoginManager.getActivityStates(manager).remove(activity.getClass().getCanonicalName());
        // Cleared only when the destroyed activity is the current one, so destroying an older
        // activity keeps a newer current one.
        if (LoginManager.getCurrentActivity(manager) == activity) {
            LoginManager.setCurrentActivity(manager, null);
        }
    }
}
