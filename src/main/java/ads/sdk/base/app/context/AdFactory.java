package ads.sdk.base.app.context;

import app.sdk.common.context.holder.AppContextHolder;

/**
 * Hands out the one holder of the app and the current activity.
 */
public class AdFactory {

    public static AppContextHolder getInstance() {
        return AppContextHolder.getInstance();
    }
}
