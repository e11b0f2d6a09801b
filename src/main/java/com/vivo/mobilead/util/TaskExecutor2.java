package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.ThreadUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Runs work off the main thread: tasks on the worker pool, and the jobs they wait for on the
 * background pool, so a task never waits on its own pool.
 */
public class TaskExecutor2 {

    public static void execute(Runnable runnable) {
        ThreadUtils.runOnWorker(runnable);
    }

    public static <T> Future<T> submit(Callable<T> callable) {
        return ThreadUtils.BackgroundPool.getPool().submit(callable);
    }
}
