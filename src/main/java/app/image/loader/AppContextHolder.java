package app.image.loader;

import android.app.Application;

import ads.core.unit.base.AdDismissHelper;

/**
 * Reads the one holder of the app, and takes a shown ad off the screen by its request's id.
 */
public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getContext() {
        return INSTANCE;
    }

    public Application getApplication() {
        return app.sdk.common.context.holder.AppContextHolder.getInstance().getApplication();
    }

    public void dismiss(int id) {
        AdDismissHelper.dismiss(id);
    }
}
