package com.ex.wtdr.vivo;

import android.app.Application;
import android.content.Context;

import com.ad.adapters.SdkAdapter;
import com.oh.tracking.TrackingManager;

import app.ad.impl.core.AdManager;
import app.init.core.base.service.api.TextCache;
import app.plugin.lifecycle.PluginManager;
import app.sdk.common.context.holder.AppContextHolder;
import app.worker.pool.core.pelrevo.EventCounter;
import core.runtime.support.util.registry.ServiceLocator;

/**
 * The program's Application: fills the app holder and starts the app's parts.
 */
public class GameApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppContextHolder.getInstance().init(this);
        for (TextCache service : ServiceLocator.getAll(TextCache.class)) {
            service.attachApplication(this);
        }
        PluginManager.getInstance().applicationAttachBaseContext(this);
        TrackingManager.getInstance().applicationAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventCounter.getInstance().init();
        for (TextCache service : ServiceLocator.getAll(TextCache.class)) {
            service.init(this);
        }
        PluginManager.getInstance().applicationOnCreate(this);
        PluginManager.getInstance().init();
        TrackingManager.getInstance().applicationOnCreate(this);
        TrackingManager.getInstance().init(this);
        SdkAdapter adAdapter = new SdkAdapter();
        AdManager.getInstance().addAdapter(adAdapter);
        adAdapter.applicationOnCreate(this);
    }
}
