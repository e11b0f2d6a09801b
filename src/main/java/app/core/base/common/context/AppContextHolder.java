package app.core.base.common.context;

import android.app.Activity;

/**
 * Reads the app and the activity in front from the one app holder.
 */
public class AppContextHolder {
    public static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    // The activity in front, or null
    public Activity getRecord() {
        return app.sdk.common.context.holder.AppContextHolder.getInstance().getActivity();
    }

    // True once the Application has filled the holder
    public boolean isReady() {
        return app.sdk.common.context.holder.AppContextHolder.getInstance().getApplication() != null;
    }
}
