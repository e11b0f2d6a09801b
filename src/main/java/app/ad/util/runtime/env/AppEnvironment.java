package app.ad.util.runtime.env;

import app.sdk.common.context.holder.AppContextHolder;

/**
 * Hands out the one holder of the app and the current activity.
 */
public class AppEnvironment {

    public static AppContextHolder getInstance() {
        return AppContextHolder.getInstance();
    }
}
