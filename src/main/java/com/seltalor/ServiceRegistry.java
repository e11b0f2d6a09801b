package com.seltalor;

import android.util.SparseArray;

import java.util.HashMap;

import core.runtime.app.AppContextHolder;
import core.runtime.support.util.registry.ServiceProvider;
import core.runtime.support.util.registry.config.RemoteConfig;

public final class ServiceRegistry implements ServiceProvider {
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();
    static {
        SparseArray<Object> s = new SparseArray<>();
        s.put(0, new AppContextHolder());
        services.put(RemoteConfig.class, s);
    }
    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return services;
    }
}
