/*
 * Singleton that records the latest anti-addiction switch and its data in preferences grouped
 * under the class's full name.
 */
package com.vivo.sdkplugin;

import android.content.Context;

import com.vivo.unionsdk.utils.Logger;

import app.pelrevo.PrefsHelper;

// Keeps the anti-addiction state the account page sends: whether it applies and its data.
public class AntiAddiction {
    private static final String NAME = AntiAddiction.class.getName();
    private static final AntiAddiction instance = new AntiAddiction();

    public static AntiAddiction getInstance() {
        return instance;
    }

    public void checkAntiAddiction(Context context, String data, boolean enable) {
        Logger.i("AntiAddiction", "enabled: " + enable);
        // init runs on every call, before the writes that depend on it.
        PrefsHelper.init(context);
        PrefsHelper.putBoolean(NAME, "enabled", enable);
        // When disabled, null is written in place of the data passed in.
        PrefsHelper.putString(NAME, "data", enable ? data : null);
    }
}
