/*
 * Opens the SDK's private SharedPreferences file on each call; the holder's context must already
 * be set.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

import app.sdk.common.context.holder.AppContextHolder;

/**
 * The ad SDK's own settings file.
 */
public class SettingsManager {
    private static final String PREFS = "ad_sdk_settings";

    public static SharedPreferences getPreferences() {
        return AppContextHolder.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
