package app.worker.pool.core.pelrevo;

import app.pelrevo.PrefsHelper;
import app.sdk.common.context.holder.AppContextHolder;

/**
 * Long values in the app's preferences, through PrefsHelper under their own name.
 */
public class PrefsStore {

    public static long getLong(String key, long defValue) {
        PrefsHelper.init(AppContextHolder.getInstance().getContext());
        return PrefsHelper.getLong("PrefsStore", key, defValue);
    }

    public static void putLong(String key, long value) {
        PrefsHelper.init(AppContextHolder.getInstance().getContext());
        PrefsHelper.putLong("PrefsStore", key, value);
    }
}
