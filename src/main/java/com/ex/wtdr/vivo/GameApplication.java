/*
 * Brings up the app's shared parts in the two Android start steps, attachBaseContext and then
 * onCreate. In each step shared state is filled first. Then the Application goes to TextCache
 * services, AdManager modules, the PluginManager and TrackerService trackers, in that order, each
 * found through ServiceLocator. onCreate ends by registering one SdkAdapter.
 */
package com.ex.wtdr.vivo;

import android.app.Application;
import android.content.Context;

import com.ad.adapters.SdkAdapter;

import app.analytics.util.crypto.agent.service.TrackerService;
import app.init.core.base.service.api.TextCache;
import app.pay.core.impl.sdk.config.AdManager;
import app.pelrevo.PrefsHelper;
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
        // The holder is filled before any service runs, and ContextInitializer only fills it while
        // it is empty, so this instance stays in it.
        AppContextHolder.getInstance().init(this);
        for (TextCache service : ServiceLocator.getAll(TextCache.class)) {
            service.attachApplication(this);
        }
        for (AdManager module : ServiceLocator.getAll(AdManager.class)) {
            // Each module runs warmUp, init and attachBaseContext in turn before the next module
            // begins.
            module.warmUp();
            module.init(this);
            module.attachBaseContext(this, base);
        }
        PluginManager.getInstance().applicationAttachBaseContext(this);
        for (TrackerService tracker : ServiceLocator.getAll(TrackerService.class)) {
            tracker.applicationAttachBaseContext(this, base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PrefsHelper.init(this);
        EventCounter.getInstance().init();
        for (TextCache service : ServiceLocator.getAll(TextCache.class)) {
            service.init(this);
        }
        for (AdManager module : ServiceLocator.getAll(AdManager.class)) {
            module.onApplicationCreate(this);
        }
        PluginManager.getInstance().applicationOnCreate(this);
        PluginManager.getInstance().init();
        for (TrackerService tracker : ServiceLocator.getAll(TrackerService.class)) {
            tracker.applicationOnCreate(this);
            tracker.init(this);
        }
        SdkAdapter adAdapter = new SdkAdapter();
        // Written with its full name because it is a different class from the imported AdManager;
        // the adapter is added before its own applicationOnCreate runs.
        app.ad.impl.core.AdManager.getInstance().addAdapter(adAdapter);
        adAdapter.applicationOnCreate(this);
    }
}
