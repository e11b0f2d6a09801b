/*
 * Reads a string preference from a named section of PrefsHelper's store, first initialising
 * PrefsHelper with the app context on every call.
 */
package app.pelrevo;

import app.sdk.common.context.holder.AppContextHolder;

/**
 * Prefixed string preferences, kept in PrefsHelper's store.
 */
public class CacheStore {

    public static String resolvePath(String name, String key, String defValue) {
        PrefsHelper.init(AppContextHolder.getInstance().getContext());
        return PrefsHelper.getString(name, key, defValue);
    }
}
