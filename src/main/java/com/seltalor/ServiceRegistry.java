package com.seltalor;

import android.util.SparseArray;

import java.util.HashMap;

import app.init.core.base.service.api.TextCache;
import app.init.tasks.AppInitService;
import core.runtime.app.AppContextHolder;
import core.runtime.support.util.registry.ServiceProvider;
import core.runtime.support.util.registry.config.RemoteConfig;

public final class ServiceRegistry implements ServiceProvider {
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();
    static {
        SparseArray<Object> s = new SparseArray<>();
        s.put(0, new AppContextHolder());
        services.put(RemoteConfig.class, s);
        SparseArray<Object> init = new SparseArray<>();
        init.put(0, new AppInitService());
        services.put(TextCache.class, init);
    }
    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return services;
    }
}
