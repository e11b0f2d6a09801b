/*
 * Base class for a platform plugin. Subclasses must supply identity, setup, sharing, permission
 * and activity-result handling, readiness checks, user info and ad display, while lifecycle hooks,
 * events and extras default to doing nothing.
 */
package com.platform.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import app.sdk.platform.AppContextHolder;
import app.sdk.platform.PluginInfo;
import app.worker.pool.core.pelrevo.AdManager;

public abstract class PlatformAdapter {

    public abstract int getType();

    public abstract void initSdk();
    public abstract PluginInfo getPluginConfig();

    public abstract void share(HashMap<String, String> config, AppContextHolder callback);
    /**
     * The lifecycle hooks below have empty bodies, so a subclass overrides only the ones it needs.
     */
    public void onActivityCreated(Activity activity, Bundle bundle){}
    public void onActivityStart(Activity activity) {}
    public void onActivityResume(Activity activity) {}
    public void onActivityDestroy(Activity activity) {}
    public void onActivityPause(Activity activity) {}
    public void onAppResume() {}
    public void onNewIntent(Activity activity, Intent intent) {}
    public void onActivityRestart(Activity activity) {}
    public void onBackPressed(Activity activity) {}
    public void onConfigChanged(Activity activity, Configuration config) {}
    public void onActivityNewIntent(Activity activity) {}
    public abstract void handlePermissionResult(int requestCode, String[] permissions, String errTips, String okTips, AppContextHolder callback);
    public abstract void registerListener(AppContextHolder listener);

    public abstract void handleActivityResult(Activity act, int requestCode, int resultCode, Intent data);
    public void setExtras(HashMap<String, String> map) {}
    /**
     * Returns false unless a subclass overrides it, so privacy counts as not accepted by default.
     */
    public Boolean isPrivacyAccepted() {
        return false;
    }

    public abstract boolean isEnabled();
    public abstract boolean isSupported();
    public abstract boolean isReady();
    public abstract void updateUserInfo(AppContextHolder listener);
    public void showPopup(int type, AppContextHolder popupAdListener) {}
    /**
     * The argument order here is holder first, then type, which is the reverse of showPopup.
     */
    public abstract void showAd(AppContextHolder args, int type);

    public void executeOnUiThread(Context context, Runnable runnable) {
        // The context is unused; the runnable is only handed to AdManager.post, so which thread
        // runs it depends on that method.
        AdManager.post(runnable);
    }
    public void reportEvent(String event, String params) {}

    public abstract PluginInfo getAdInfo();

    public void trackEvent(String name, String json, AppContextHolder splash) {}

    public void sendParams(HashMap<String, String> params, AppContextHolder listener) {}
}
