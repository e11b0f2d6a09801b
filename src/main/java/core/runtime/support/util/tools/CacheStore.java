package core.runtime.support.util.tools;

import app.pelrevo.PrefsHelper;
import app.sdk.common.context.holder.AppContextHolder;

/**
 * The app's preferences (name, key), through PrefsHelper.
 */
public class CacheStore {

    public static void putBoolean(String name, String key, boolean value) {
        PrefsHelper.init(AppContextHolder.getInstance().getContext());
        PrefsHelper.putBoolean(name, key, value);
    }
}
