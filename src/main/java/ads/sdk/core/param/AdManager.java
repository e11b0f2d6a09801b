package ads.sdk.core.param;

import android.app.Activity;
import android.app.Application;

import app.sdk.common.context.holder.AppContextHolder;

/**
 * The app and the current activity, read from the one holder.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return AppContextHolder.getInstance().getApplication();
    }

    public Activity getCurrentActivity() {
        return AppContextHolder.getInstance().getActivity();
    }
}
