package com.vivo.mobilead.antifraud.deviceinfo.client;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.worker.pool.core.executor.ThreadPools;

/**
 * One way of reading the vendor's device id.
 */
public abstract class IdProvider {

    public abstract String getIdentifier();

    // Reads the id on a pool thread; "" when it takes longer than the limit or fails
    public String getIdentifierWithTimeout(long timeoutMs) {
        Future<String> future = ThreadPools.getInstance().cachedPool.submit(new Callable<String>() {
            @Override
            public String call() {
                return getIdentifier();
            }
        });
        try {
            String id = future.get(timeoutMs, TimeUnit.MILLISECONDS);
            return id == null ? "" : id;
        } catch (Exception e) {
            future.cancel(true);
            return "";
        }
    }
}
