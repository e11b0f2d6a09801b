/*
 * A single eagerly created instance; getApplication asks the app's context holder anew on each
 * call rather than keeping the application itself.
 */
package app.ad.core.model;

import android.app.Application;

import app.sdk.common.context.holder.AppContextHolder;

/**
 * Reads the one holder of the app.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return AppContextHolder.getInstance().getApplication();
    }
}
