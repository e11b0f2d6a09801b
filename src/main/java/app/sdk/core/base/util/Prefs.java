package app.sdk.core.base.util;

import app.pelrevo.PrefsHelper;
import app.sdk.common.context.holder.AppContextHolder;

/**
 * Integer preferences of the app, kept through PrefsHelper under their own name.
 */
public class Prefs {

    private static void init() {
        PrefsHelper.init(AppContextHolder.getInstance().getContext());
    }

    public static int getInt(String key, int defaultValue) {
        init();
        return PrefsHelper.getInt("Prefs", key, defaultValue);
    }

    public static void putInt(String key, int value) {
        init();
        PrefsHelper.putInt("Prefs", key, value);
    }
}
