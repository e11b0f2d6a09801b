package CyreTra.core.sdk.app.store;

import app.sdk.common.context.holder.AppContextHolder;

/**
 * Hands out the one holder of the app and the current activity.
 */
public class AppStore {

    public static AppContextHolder getInstance() {
        return AppContextHolder.getInstance();
    }
}
