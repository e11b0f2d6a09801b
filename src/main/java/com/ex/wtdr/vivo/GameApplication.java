package com.ex.wtdr.vivo;

import android.app.Application;
import android.content.Context;

import com.oh.tracking.TrackingManager;

import app.sdk.common.context.holder.AppContextHolder;

/**
 * The program's Application: fills the app holder and starts the app's parts.
 */
public class GameApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        TrackingManager.getInstance().applicationAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.getInstance().init(this);
        TrackingManager.getInstance().applicationOnCreate(this);
        TrackingManager.getInstance().init(this);
    }
}
