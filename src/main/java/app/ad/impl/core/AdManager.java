/*
 * Registers ad plugins in one shared map keyed by each plugin's name, for lookup by that name.
 */
package app.ad.impl.core;

import java.util.Collection;
import java.util.HashMap;

import CyreTra.ad.plugin.base.AdPlugin;

/**
 * The ad plugins of the app, by name.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private final HashMap<String, AdPlugin> adapters = new HashMap<String, AdPlugin>();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void addAdapter(AdPlugin adapter) {
        // A second plugin with the same name replaces the first.
        adapters.put(adapter.getName(), adapter);
    }

    public AdPlugin findAdapter(String key) {
        // An unknown name gives null.
        return adapters.get(key);
    }

    public Collection<AdPlugin> getAdapters() {
        return adapters.values();
    }
}
