package com.qq.ads.comm.plugin.util;

import android.os.Looper;

import app.worker.pool.core.pelrevo.AdManager;

/**
 * Runs work on the SDK's background pool or on the main thread.
 */
public class ThreadUtil {

    public static void execute(Runnable runnable) {
        ThreadPools.cachedPool.execute(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            AdManager.post(runnable);
        }
    }
}
