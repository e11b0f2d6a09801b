/*
 * One source of the OAID: a readiness check, then a fetch that reports through the callback.
 */
package com.vivo.mobilead.oaid.api;

public interface OaidProvider {
    boolean isAvailable();

    void fetchOaid(IdCallback callback);
}
