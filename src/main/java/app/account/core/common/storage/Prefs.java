package app.account.core.common.storage;

import app.pelrevo.PrefsHelper;
import app.sdk.common.context.holder.AppContextHolder;

/**
 * The account's preferences, kept in PrefsHelper's store.
 */
public class Prefs {

    public static void putInt(String key, int value) {
        PrefsHelper.init(AppContextHolder.getInstance().getContext());
        PrefsHelper.putInt("", key, value);
    }

    public static int getInt(String key, int defValue) {
        PrefsHelper.init(AppContextHolder.getInstance().getContext());
        return PrefsHelper.getInt("", key, defValue);
    }

    public static void putString(String key, String value) {
        PrefsHelper.init(AppContextHolder.getInstance().getContext());
        PrefsHelper.putString("", key, value);
    }

    public static String getString(String key, String defValue) {
        PrefsHelper.init(AppContextHolder.getInstance().getContext());
        return PrefsHelper.getString("", key, defValue);
    }
}
