package app.analytics.base.device.env;

import android.content.Context;

import app.sdk.common.context.holder.AppContextHolder;

/**
 * The app's environment: its context, from the app holder, and its id.
 */
public class AppEnvironment {

    public final Context context;

    private AppEnvironment(Context context) {
        this.context = context;
    }

    public static AppEnvironment call() {
        return new AppEnvironment(AppContextHolder.getInstance().getContext());
    }

    /** The application id: the app's package name. */
    public String getAppId() {
        return context == null ? "" : context.getPackageName();
    }
}
