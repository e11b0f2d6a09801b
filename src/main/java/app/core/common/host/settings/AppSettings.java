package app.core.common.host.settings;

import android.content.pm.ApplicationInfo;

import app.sdk.common.context.holder.AppContextHolder;

/**
 * Facts about how the app was built.
 */
public class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    // true for a debuggable build
    public boolean isDebug() {
        return (AppContextHolder.getInstance().getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
