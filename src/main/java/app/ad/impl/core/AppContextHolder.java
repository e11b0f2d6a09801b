package app.ad.impl.core;

import android.app.Activity;
import android.app.Application;

/**
 * The context an ad event happened in: reads the one holder of the app and the current activity.
 */
public class AppContextHolder {
    public static final AppContextHolder CURRENT = new AppContextHolder();

    public Application getApplication() {
        return app.sdk.common.context.holder.AppContextHolder.getInstance().getApplication();
    }

    public Activity getActivity() {
        return app.sdk.common.context.holder.AppContextHolder.getInstance().getActivity();
    }
}
