/*
 * Gives callers one place to choose where work runs: a single background HandlerThread for delayed
 * jobs, a four-thread and a two-thread pool for parallel jobs, and a Handler bound to the main
 * looper. Each holder class builds its thread, pool or handler once, when the JVM first
 * initializes that class, so nothing starts until a helper that uses it is called.
 */
package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import CyreTra.core.util.crypto.Session.StringDecoder;
import CyreTra.core.util.crypto.Session.StringDecoder2;

public class ThreadUtils {

    public static class HandlerThreadHolder {
        private static Handler handler;
        private static final HandlerThread thread = new HandlerThread(StringDecoder.timer(new byte[]{}, 115));

        public static Handler getHandler() {
            return handler;
        }

        static {
            // HandlerThread.getLooper() waits until the started thread has prepared its looper, so
            // start() has to come before the Handler is built.
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public static void postToBackgroundDelayed(Runnable runnable, long delayMillis) {
        // Removing the same Runnable first keeps only the latest scheduling, e.g. posting at 100
        // ms and then at 500 ms leaves one run, 500 ms after the second call.
        HandlerThreadHolder.getHandler().removeCallbacks(runnable);
        HandlerThreadHolder.getHandler().postDelayed(runnable, delayMillis);
    }

    public static class WorkerPool {
        /**
         * Core and maximum sizes are both 4 and the queue is unbounded, so extra tasks wait in the
         * queue instead of adding threads.
         */
        private static final ThreadPoolExecutor pool = new ThreadPoolExecutor(4, 4, 15, TimeUnit.SECONDS, new LinkedBlockingDeque(), new NamedThreadFactory(StringDecoder2.INSTANCE(new byte[]{}, 234)));

        public static ThreadPoolExecutor getPool() {
            return pool;
        }
    }

    public static void runOnWorker(Runnable runnable) {
        WorkerPool.getPool().execute(runnable);
    }

    public static class BackgroundPool {
        private static final ThreadPoolExecutor pool = new ThreadPoolExecutor(2, 2, 15, TimeUnit.SECONDS, new LinkedBlockingDeque(), new NamedThreadFactory(StringDecoder.timer(new byte[]{}, 192)));

        public static ThreadPoolExecutor getPool() {
            return pool;
        }
    }

    public static void runAsync(Runnable runnable) {
        // Only callers on the main thread are handed off to the worker pool; any other thread runs
        // the runnable inline and blocks until it finishes.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            WorkerPool.getPool().execute(runnable);
        } else {
            runnable.run();
        }
    }

    public static void runOnPool(Runnable runnable) {
        BackgroundPool.getPool().execute(runnable);
    }

    public static class MainHandler {
        private static final Handler handler = new Handler(Looper.getMainLooper());

        public static Handler getHandler() {
            return handler;
        }
    }

    public static void runOnMain(Runnable runnable) {
        // On the main thread the runnable runs at once and synchronously; from other threads it is
        // queued and runs later on the main looper.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            MainHandler.getHandler().post(runnable);
        }
    }

    public static void cancelMainCallback(Runnable runnable) {
        MainHandler.getHandler().removeCallbacks(runnable);
    }

    public static void postOnMainDelayed(Runnable runnable, long delayMillis) {
        MainHandler.getHandler().postDelayed(runnable, delayMillis);
    }

    public static void removeMainCallback(Runnable runnable) {
        MainHandler.getHandler().removeCallbacks(runnable);
    }
}
