package com.vivo.mobilead.cache4;

import com.vivo.mobilead.cache.CacheEntry;

/**
 * A store of cached pages by key.
 */
public interface PageStore {
    CacheEntry findEntry(String key);

    void putEntry(String key, CacheEntry entry);

    CacheEntry touchEntry(String key, long lastAccess);

    void release();
}
