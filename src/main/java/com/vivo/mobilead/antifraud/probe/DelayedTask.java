package com.vivo.mobilead.antifraud.probe;

import android.os.Handler;
import android.os.Looper;

/**
 * A task run on one of ThreadManager's threads, at the front of its queue or after a delay.
 */
public abstract class DelayedTask implements Runnable {
    private final boolean forceRun;
    private final int threadId;
    private final boolean addFirst;
    private final long delayMs;
    private final boolean cancelPrevious;

    public DelayedTask(boolean forceRun, int threadId) {
        this(forceRun, threadId, false, 0L, false);
    }

    public DelayedTask(boolean forceRun, int threadId, boolean addFirst, long delayMs, boolean cancelPrevious) {
        this.forceRun = forceRun;
        this.threadId = threadId;
        this.addFirst = addFirst;
        this.delayMs = delayMs;
        this.cancelPrevious = cancelPrevious;
    }

    // forceRun posts even when already on the task's thread; otherwise such a call runs at once
    public void start() {
        ThreadManager manager = ThreadManager.getInstance();
        Handler handler = manager.getHandler(threadId);
        if (!forceRun && delayMs == 0 && handler != null && handler.getLooper() == Looper.myLooper()) {
            run();
            return;
        }
        manager.postTask(this, threadId, addFirst, delayMs, cancelPrevious);
    }
}
