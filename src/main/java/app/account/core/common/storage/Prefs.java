package app.account.core.common.storage;

import app.pelrevo.PrefsHelper;

/**
 * The account's preferences, kept in PrefsHelper's store.
 */
public class Prefs {

    public static void putInt(String key, int value) {
        PrefsHelper.putInt("", key, value);
    }

    public static int getInt(String key, int defValue) {
        return PrefsHelper.getInt("", key, defValue);
    }

    public static void putString(String key, String value) {
        PrefsHelper.putString("", key, value);
    }

    public static String getString(String key, String defValue) {
        return PrefsHelper.getString("", key, defValue);
    }
}
