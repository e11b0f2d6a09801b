package app.sdk.common.base.tools;

import app.worker.pool.core.pelrevo.AdManager;

/**
 * Runs a task on the UI thread.
 */
public class TaskRunner {

    public static void run(Runnable runnable) {
        AdManager.post(runnable);
    }
}
