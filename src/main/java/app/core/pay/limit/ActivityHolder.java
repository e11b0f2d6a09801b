package app.core.pay.limit;

import app.sdk.common.context.holder.AppContextHolder;

/**
 * Hands out the one holder of the app and the current activity.
 */
public class ActivityHolder {

    public static AppContextHolder current() {
        return AppContextHolder.getInstance();
    }
}
