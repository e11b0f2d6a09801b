package com.vivo.mobilead.util.preload;

import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * Forgets a finished download, so the next load of its key starts anew.
 */
public class RemoveTask extends SafeRunnable {
    private final LoadRunnable runnable;

    public RemoveTask(LoadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void safelyRun() {
        LoadManager.getTasks().remove(runnable.key);
    }
}
