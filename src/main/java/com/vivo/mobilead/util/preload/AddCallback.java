package com.vivo.mobilead.util.preload;

import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * Adds a caller's callback to the running download of the same key; when that download has
 * ended meanwhile, loads the key again.
 */
public class AddCallback extends SafeRunnable {
    private final LoadRunnable runnable;

    public AddCallback(LoadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void safelyRun() {
        LoadTask task = (LoadTask) LoadManager.getTasks().get(runnable.key);
        if (task != null) {
            task.addCallback(runnable.callback);
        } else {
            runnable.loadManager.load(runnable.key, runnable.callback);
        }
    }
}
