package app.core.common.host.context;

import app.sdk.common.context.holder.AppContextHolder;

/**
 * Hands out the one holder of the app and the current activity.
 */
public class AppHolder {

    public static AppContextHolder getApp() {
        return AppContextHolder.getInstance();
    }
}
