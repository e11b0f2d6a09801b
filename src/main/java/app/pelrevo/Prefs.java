package app.pelrevo;

/**
 * Plain-key preferences, kept in PrefsHelper's store.
 */
public class Prefs {

    public static String getString(String key, String defValue) {
        return PrefsHelper.getString("", key, defValue);
    }

    public static void putString(String key, String value) {
        PrefsHelper.putString("", key, value);
    }
}
