package com.vivo.mobilead.cache;

/**
 * Gives the content to store under a key.
 */
public interface CacheCallback {
    String getContent();
}
