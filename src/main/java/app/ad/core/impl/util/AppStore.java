package app.ad.core.impl.util;

import app.sdk.common.context.holder.AppContextHolder;

/**
 * Hands out the one holder of the app and the current activity.
 */
public class AppStore {

    public static AppContextHolder instance() {
        return AppContextHolder.getInstance();
    }

    public static AppContextHolder current() {
        return AppContextHolder.getInstance();
    }

    public static AppContextHolder getInstance() {
        return AppContextHolder.getInstance();
    }
}
