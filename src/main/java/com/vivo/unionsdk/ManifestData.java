/*
 * Collects declared components into four maps keyed by name, plus an optional meta-data bundle;
 * adding a second component with the same name replaces the first.
 */
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.check.ActivityComponent;
import com.vivo.unionsdk.check.ComponentEntry;
import com.vivo.unionsdk.check.ComponentInfo;

import java.util.HashMap;
import java.util.Map;

// The components the app's own APK declares, by name (read by PackageComponentReader).
public class ManifestData {
    private final Map<String, ActivityComponent> activities = new HashMap<>();
    private final Map<String, ComponentEntry> receivers = new HashMap<>();
    private final Map<String, ComponentInfo> services = new HashMap<>();
    private final Map<String, ComponentEntry> providers = new HashMap<>();
    private Bundle metaData;

    public void addActivity(ActivityComponent activity) {
        activities.put(activity.getName(), activity);
    }

    /**
     * Stores the given activity in the receivers map, so it is read back through getReceivers.
     */
    public void addSecondaryActivity(ActivityComponent receiver) {
        receivers.put(receiver.getName(), receiver);
    }

    public void addService(ComponentInfo service) {
        services.put(service.getName(), service);
    }

    /**
     * Stores the component in the providers map, which is read back through getProviders.
     */
    public void addName(ComponentInfo provider) {
        providers.put(provider.getName(), provider);
    }

    public void setBundle(Bundle bundle) {
        this.metaData = bundle;
    }

    /**
     * Getters return the live maps, so changes made by callers show up here too.
     */
    public Map<String, ActivityComponent> getActivities() {
        return activities;
    }

    public Map<String, ComponentEntry> getReceivers() {
        return receivers;
    }

    public Map<String, ComponentInfo> getServices() {
        return services;
    }

    public Map<String, ComponentEntry> getProviders() {
        return providers;
    }

    /**
     * Null until setBundle is called.
     */
    public Bundle getMetaData() {
        return metaData;
    }
}
