package app.sdk.base.common.util;

import app.worker.pool.core.executor.ThreadPools;

/**
 * Runs work off the main thread, on the app's thread pools.
 */
public class TaskRunner {

    public static void execute(Runnable runnable) {
        ThreadPools.getInstance().execute(runnable);
    }
}
