/*
 * Plain-key string preferences. Writes go through PrefsStore's shared Store and reads through
 * PrefsStore.getString; both use the section named "".
 */
package app.pelrevo;

/**
 * Plain-key string preferences, through PrefsStore.
 */
public class Prefs {

    public static String getString(String key, String defValue) {
        return PrefsStore.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        PrefsStore.getMMKV().putString(key, value);
    }
}
