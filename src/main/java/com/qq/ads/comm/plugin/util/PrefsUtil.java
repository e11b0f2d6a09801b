package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.e.comm.managers.GDTADManager;

/**
 * The ad layer's own preferences file.
 */
public class PrefsUtil {

    private static final String PREFS_NAME = "qq_ads_prefs";

    private static SharedPreferences prefs() {
        return GDTADManager.getInstance().getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString2(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
