package app.pelrevo;

import app.sdk.common.context.holder.AppContextHolder;

/**
 * Plain-key preferences, kept in PrefsHelper's store.
 */
public class Prefs {

    public static String getString(String key, String defValue) {
        PrefsHelper.init(AppContextHolder.getInstance().getContext());
        return PrefsHelper.getString("", key, defValue);
    }

    public static void putString(String key, String value) {
        PrefsHelper.init(AppContextHolder.getInstance().getContext());
        PrefsHelper.putString("", key, value);
    }
}
