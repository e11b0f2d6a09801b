/*
 * Feeds activity lifecycle events into the shared state of a PayHelper, through its static
 * accessors for the foreground tracker, activity list, current activity, pending set and main
 * handler. Every callback except a qualifying resume reports background to the tracker. Creation
 * records the activity and may show the tracker. Resume of an activity accepted by UnionSdkChecker
 * makes it current. Destruction unwinds that state and then schedules a DestroyCheckTask.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.unionsdk.UnionSdkChecker;

import CyreTra.util.crypto.Session.decoder.StringDecoder;
import CyreTra.util.crypto.Session.decoder.StringDecoder3;
import com.vivo.unionsdk.utils.Logger;

/**
 * 生命周期监听
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    public final PayHelper manager;

    public ActivityLifecycleListener(PayHelper manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        PayHelper.getForegroundTracker(manager).onBackground();
        //记录当前Activity
        PayHelper.getActivityList(manager).add(activity);

        // The tracker is shown only when nextIdSafe returns 0 or 1 and shouldShow also agrees; any
        // other value skips the check entirely.
        if (PayHelper.nextIdSafe(manager) == 0 || PayHelper.nextIdSafe(manager) == 1) {
            if (PayHelper.getForegroundTracker(manager).shouldShow()) {
                PayHelper.getForegroundTracker(manager).show();
            }
        }

    }

    @Override
    public void onActivityStarted(Activity activity) {
        PayHelper.getForegroundTracker(manager).onBackground();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.i(StringDecoder3.decode(new byte[]{}, 189), StringDecoder3.decode(new byte[]{}, 9) + activity.getClass().getCanonicalName());
        // Only activities whose canonical class name passes isSdkActivity become current and
        // report foreground, so resuming any other activity leaves the tracker in background.
        if (UnionSdkChecker.isSdkActivity(activity.getClass().getCanonicalName())) {
            PayHelper.setCurrentActivity(manager, activity);
            PayHelper.getForegroundTracker(manager).onForeground();
            PayHelper.onActivityResumedFor(manager, activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        PayHelper.getForegroundTracker(manager).onBackground();
        // Pause, stop and destroy all go through onActivityDestroyedFor, each with its own tag;
        // pause passes 200 where stop and destroy pass 0.
        PayHelper.onActivityDestroyedFor(manager, activity, 200L, StringDecoder.decode(new byte[]{}, 232));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        PayHelper.getForegroundTracker(manager).onBackground();
        PayHelper.onActivityDestroyedFor(manager, activity, 0, StringDecoder.decode(new byte[]{}, 2));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        PayHelper.getForegroundTracker(manager).onBackground();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        PayHelper.getForegroundTracker(manager).onBackground();
        // The reference is cleared only when the destroyed activity is the recorded one, so
        // destroying some other activity keeps the current one.
        if (PayHelper.currentActivityOf(manager) == activity) {
            PayHelper.setCurrentActivity(manager, null);
        }
        PayHelper.onActivityDestroyedFor(manager, activity, 0, StringDecoder.decode(new byte[]{}, 13));
        // The pending set can be null, so it is checked before the class name is removed.
        if (PayHelper.getPendingSet(manager) != null) {
            PayHelper.getPendingSet(manager).remove(activity.getClass().getCanonicalName());
        }
        PayHelper.getActivityList(manager).remove(activity);
        // The check runs on the main handler 200 ms after the activity has already left the list.
        PayHelper.getMainHandler(manager).postDelayed(new DestroyCheckTask(this), 200);
    }

}
