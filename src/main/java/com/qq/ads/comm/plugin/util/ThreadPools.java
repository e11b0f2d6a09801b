/*
 * Creates shared executors once, at class load. They are a growing cached pool, a single worker
 * thread that runs tasks one at a time in submission order, and a single-threaded scheduler. Each
 * factory gives its threads a fixed decoded name.
 */
package com.qq.ads.comm.plugin.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

import encrypted.strings.strings.decoder.decoder.StringCipher;

public class ThreadPools {

    private static final ExecutorService cachedThreadPool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, StringCipher.decode(new byte[]{}, 57));
        }
    });

    /**
     * Public alias of the same executor instance, not a second pool.
     */
    public static final ExecutorService cachedPool = cachedThreadPool;

    public static final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor(
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, StringCipher.decode(new byte[]{}, 93));
                }
            }
    );

    private static final ScheduledExecutorService scheduledThreadPool = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, StringCipher.decode(new byte[]{}, 111));
                }
            });

    /**
     * All scheduled tasks share one thread, so a long task delays every later one.
     */
    public static final ScheduledExecutorService scheduledPool = scheduledThreadPool;
}
