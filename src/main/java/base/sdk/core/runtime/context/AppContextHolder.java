package base.sdk.core.runtime.context;

import android.content.Context;

import app.ui.promo.XmlMapParser;

/**
 * Reads the app from the one app holder, and keeps the parsed local config once there is one.
 */
public class AppContextHolder {
    public static final AppContextHolder INSTANCE = new AppContextHolder();
    public XmlMapParser parser;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return app.sdk.common.context.holder.AppContextHolder.getInstance().getContext();
    }

    public XmlMapParser getParser() {
        return parser;
    }
}
