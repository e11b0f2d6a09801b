/*
 * A singleton whose execute posts each Runnable through ThreadUtils.runOnMain. ImageLoadTask uses
 * it to hand results back.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.ThreadUtils;

/**
 * Delivers callbacks on the main thread.
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        ThreadUtils.runOnMain(runnable);
    }
}
