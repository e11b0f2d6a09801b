package com.ex.wtdr.vivo;

import android.app.Application;

import app.pelrevo.PrefsHelper;
import app.sdk.common.context.holder.AppContextHolder;

/**
 * The program's Application: fills the app holder and starts the app's parts.
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.getInstance().init(this);
        PrefsHelper.init(this);
    }
}
