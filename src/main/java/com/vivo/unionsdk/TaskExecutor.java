package com.vivo.unionsdk;

import app.worker.pool.core.executor.ThreadPools;

// Background work of the union SDK, on the app's shared thread pools.
public class TaskExecutor {

    public static void execute(Runnable task) {
        ThreadPools.getInstance().execute(task);
    }
}
