/*
 * Supplies a service table keyed by interface class, built once at class load with a
 * VivoPushReceiver at index 0 for PushListener.
 */
package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import app.vivo.push.VivoPushReceiver;
import core.runtime.support.util.registry.ServiceProvider;
import app.vivo.push.PushListener;

public final class ServiceRegistry implements ServiceProvider {

    private static final HashMap<Class,SparseArray<Object>> serviceMap = new HashMap<>();

    static {
            SparseArray<Object> array = new SparseArray<>();
            array.put(0, new VivoPushReceiver());

            serviceMap.put(PushListener.class, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        // Returns the shared static map itself, not a copy.
        return serviceMap;
    }

}
