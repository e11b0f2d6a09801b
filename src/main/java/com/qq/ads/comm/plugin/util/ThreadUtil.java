package com.qq.ads.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;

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
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
