package com.vivo.mobilead.request;

/**
 * Receives a request's parsed result.
 */
public interface RequestConfig<T> {
    void onResult(T result);
}
