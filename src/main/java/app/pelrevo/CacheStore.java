package app.pelrevo;

/**
 * Prefixed string preferences, kept in PrefsHelper's store.
 */
public class CacheStore {

    public static String resolvePath(String name, String key, String defValue) {
        return PrefsHelper.getString(name, key, defValue);
    }
}
