package app.ad.model.model.core;

/**
 * Hands out the one holder of the app and the current activity.
 */
public class AppContextHolder {

    public static app.sdk.common.context.holder.AppContextHolder getAppContext() {
        return app.sdk.common.context.holder.AppContextHolder.getInstance();
    }
}
