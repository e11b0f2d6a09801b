package app.pay.common.util.helper;

import app.pelrevo.PrefsHelper;
import app.sdk.common.context.holder.AppContextHolder;

/**
 * Stored layout values of the pay dialogs, read through the app's preferences.
 */
public class CacheStore {

    public static int getWidthFromCache(String prefix, String key, int defaultValue) {
        PrefsHelper.init(AppContextHolder.getInstance().getContext());
        return PrefsHelper.getInt(prefix, key, defaultValue);
    }
}
