/*
 * Supplies a fixed table of service instances to whatever reads ServiceProvider.getServices. Each
 * key is a Class and maps to a SparseArray that holds a single instance at index 0. The static
 * block fills all six entries when the class loads. Because the map is static, every
 * ServiceRegistry instance shares the same objects.
 */
package com.seltalor;

import android.util.SparseArray;

import java.util.HashMap;

import analytics.agent.TrackerServiceImpl;
import app.analytics.base.AnalyticsServiceImpl;
import app.analytics.common.support.service.tracking.AnalyticsService;
import app.analytics.util.crypto.agent.service.TrackerService;
import app.core.promo.service.AdPluginImpl;
import app.init.core.base.service.api.TextCache;
import app.init.tasks.AppInitService;
import base.sdk.core.api.ad.plugin.AdPlugin;
import app.pay.core.impl.sdk.config.AdManager;
import app.pay.order.AdSlot;
import core.runtime.app.AppContextHolder;
import core.runtime.support.util.registry.ServiceProvider;
import core.runtime.support.util.registry.config.RemoteConfig;

public final class ServiceRegistry implements ServiceProvider {
    /**
     * Keys are lookup types and values are index-to-instance arrays. It is a plain HashMap, so any
     * writes after class loading are not synchronized.
     */
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();
    static {
        // Each pairing registers one concrete object under a key type, for example an
        // AppInitService under TextCache and an AdSlot under AdManager.
        SparseArray<Object> s = new SparseArray<>();
        s.put(0, new AppContextHolder());
        services.put(RemoteConfig.class, s);
        SparseArray<Object> init = new SparseArray<>();
        init.put(0, new AppInitService());
        services.put(TextCache.class, init);
        SparseArray<Object> pay = new SparseArray<>();
        pay.put(0, new AdSlot());
        services.put(AdManager.class, pay);
        SparseArray<Object> trackers = new SparseArray<>();
        trackers.put(0, new TrackerServiceImpl());
        services.put(TrackerService.class, trackers);
        SparseArray<Object> analytics = new SparseArray<>();
        analytics.put(0, new AnalyticsServiceImpl());
        services.put(AnalyticsService.class, analytics);
        SparseArray<Object> promo = new SparseArray<>();
        promo.put(0, new AdPluginImpl());
        services.put(AdPlugin.class, promo);
    }
    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        // Returns the live shared map, not a copy, so a caller that changes it changes what every
        // later caller sees.
        return services;
    }
}
