package com.vivo.mobilead.cache;

/**
 * One cached page: its key, when it was stored, its content, and when it was last read.
 */
public class CacheEntry {
    public String key;
    public long createdAt;
    public String content;
    public long lastAccess;

    public CacheEntry(String key, long createdAt, String content, long lastAccess) {
        this.key = key;
        this.createdAt = createdAt;
        this.content = content;
        this.lastAccess = lastAccess;
    }
}
