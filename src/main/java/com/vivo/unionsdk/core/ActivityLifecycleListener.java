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
        PayHelper.setForeground(manager, false);
        //记录当前Activity
        PayHelper.getActivityList(manager).add(activity);

        if (PayHelper.getLaunchState(manager) == 0 || PayHelper.getLaunchState(manager) == 1) {
            if (PayHelper.getLoginHelper(manager).shouldShow()) {
                PayHelper.getLoginHelper(manager).show();
            }
        }

    }

    @Override
    public void onActivityStarted(Activity activity) {
        PayHelper.setForeground(manager, false);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.i(StringDecoder3.decode(new byte[]{}, 189), StringDecoder3.decode(new byte[]{}, 9) + activity.getClass().getCanonicalName());
        if (UnionSdkChecker.isSdkActivity(activity.getClass().getCanonicalName())) {
            PayHelper.setTopActivity(manager, activity);
            PayHelper.setForeground(manager, true);
            PayHelper.notifyResumed(manager, activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        PayHelper.setForeground(manager, false);
        PayHelper.postCommand(manager, activity, 200L, StringDecoder.decode(new byte[]{}, 232));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        PayHelper.setForeground(manager, false);
        PayHelper.postCommand(manager, activity, 0, StringDecoder.decode(new byte[]{}, 2));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        PayHelper.setForeground(manager, false);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        PayHelper.setForeground(manager, false);
        if (PayHelper.getTopActivity(manager) == activity) {
            PayHelper.setTopActivity(manager, null);
        }
        PayHelper.postCommand(manager, activity, 0, StringDecoder.decode(new byte[]{}, 13));
        if (PayHelper.getActivityCache(manager) != null) {
            PayHelper.getActivityCache(manager).remove(activity.getClass().getCanonicalName());
        }
        PayHelper.getActivityList(manager).remove(activity);
        PayHelper.getHandler(manager).postDelayed(new DestroyCheckTask(this), 200);
    }

}
