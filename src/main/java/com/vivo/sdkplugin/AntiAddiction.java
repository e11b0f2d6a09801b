package com.vivo.sdkplugin;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.unionsdk.utils.Logger;

// Keeps the anti-addiction state the account page sends: whether it applies and its data.
public class AntiAddiction {
    private static final String PREFS = "union_anti_addiction";
    private static final AntiAddiction instance = new AntiAddiction();

    public static AntiAddiction getInstance() {
        return instance;
    }

    public void checkAntiAddiction(Context context, String data, boolean enable) {
        Logger.i("AntiAddiction", "enabled: " + enable);
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putBoolean("enabled", enable);
        editor.putString("data", enable ? data : null);
        editor.apply();
    }
}
