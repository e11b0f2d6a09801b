package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import app.pelrevo.PrefsHelper;

/**
 * The ad layer's preferences: the app's one preferences helper, under this layer's own prefix.
 */
public class PrefsUtil {

    private static final String PREFIX = "qq_ads_";

    public static String getString(String key, String defaultValue) {
        PrefsHelper.init(GDTADManager.getInstance().getAppContext());
        return PrefsHelper.getString(PREFIX, key, defaultValue);
    }

    public static void putString2(String key, String value) {
        PrefsHelper.init(GDTADManager.getInstance().getAppContext());
        PrefsHelper.putString(PREFIX, key, value);
    }
}
