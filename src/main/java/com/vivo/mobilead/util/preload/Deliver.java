/*
 * A task that carries the originating LoadRunnable along with either a decoded bitmap or raw bytes
 * with their file. When run, it forwards these to the runnable's callback under the runnable's
 * key.
 */
package com.vivo.mobilead.util.preload;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

/**
 * Answers a load from the cache: the bitmap, or else the file and its bytes.
 */
public class Deliver extends SafeRunnable {
    private final LoadRunnable runnable;
    private final byte[] data;
    private final File file;
    private final Bitmap bitmap;

    public Deliver(LoadRunnable runnable, byte[] data, File file, Bitmap bitmap) {
        this.runnable = runnable;
        this.data = data;
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    public void safelyRun() {
        // Without a callback there is no one to answer, so the loaded data is dropped.
        if (runnable.callback == null) {
            return;
        }
        // A bitmap takes precedence: when one is present, the data and file are not passed on.
        if (bitmap != null) {
            runnable.callback.onBitmapLoaded(runnable.key, bitmap);
        } else {
            runnable.callback.onFileLoaded(runnable.key, data, file);
        }
    }
}
