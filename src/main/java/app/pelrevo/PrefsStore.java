/*
 * Typed get and put calls for preferences under the empty section name in PrefsHelper. Each call
 * first initialises PrefsHelper with the Application context from the common holder, so that
 * holder must already hold the Application. Ints, longs and booleans are static methods here,
 * while string writes go through the single Store that getMMKV returns.
 */
package app.pelrevo;

import app.sdk.common.context.holder.AppContextHolder;

/**
 * Plain-key preferences, kept in PrefsHelper's store.
 */
public class PrefsStore {
    /**
     * One shared instance; getMMKV always returns this same object.
     */
    public static final Store store = new Store();

    public static String getString(String key, String defValue) {
        PrefsHelper.init(AppContextHolder.getInstance().getContext());
        // Uses the same "" section as Store, so a string put through Store is read back here.
        return PrefsHelper.getString("", key, defValue);
    }

    public static int getInt(String key, int defValue) {
        PrefsHelper.init(AppContextHolder.getInstance().getContext());
        return PrefsHelper.getInt("", key, defValue);
    }

    public static void putInt(String key, int value) {
        PrefsHelper.init(AppContextHolder.getInstance().getContext());
        PrefsHelper.putInt("", key, value);
    }

    public static long getLong(String key, long defValue) {
        PrefsHelper.init(AppContextHolder.getInstance().getContext());
        return PrefsHelper.getLong("", key, defValue);
    }

    public static void putLong(String key, long value) {
        PrefsHelper.init(AppContextHolder.getInstance().getContext());
        PrefsHelper.putLong("", key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        PrefsHelper.init(AppContextHolder.getInstance().getContext());
        return PrefsHelper.getBoolean("", key, defValue);
    }

    public static Store getMMKV() {
        return store;
    }

    // The key-value store handed out by getMMKV.
    public static class Store {

        /**
         * Re-initialises PrefsHelper on each call, just like the static methods, so Store can be
         * used on its own.
         */
        public void putString(String key, String value) {
            PrefsHelper.init(AppContextHolder.getInstance().getContext());
            PrefsHelper.putString("", key, value);
        }

        public String getString(String key, String defValue) {
            PrefsHelper.init(AppContextHolder.getInstance().getContext());
            return PrefsHelper.getString("", key, defValue);
        }
    }
}
