/*
 * Keeps loaded cache entries in one map keyed by their request's key; put and lookup synchronize
 * on the instance, so threads can store and fetch at once. A second entry under the same key
 * replaces the first.
 */
package app.image.cache.ad;

import android.app.Application;

import java.util.HashMap;

import app.image.cache.model.CacheEntry;
import app.sdk.common.context.holder.AppContextHolder;

/**
 * The loaded ads waiting to be shown, by their request's key.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private final HashMap<String, CacheEntry> entries = new HashMap<String, CacheEntry>();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public synchronized void put(CacheEntry entry) {
        entries.put(entry.getRequest().getKey(), entry);
    }

    public synchronized CacheEntry lookup(AdRequest request) {
        // Returns null for a key never stored.
        return entries.get(request.getKey());
    }

    public Application getApplication() {
        return AppContextHolder.getInstance().getApplication();
    }
}
