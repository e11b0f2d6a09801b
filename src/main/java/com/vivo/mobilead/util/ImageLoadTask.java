package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.cache2.MultiLevelCache;
import com.vivo.mobilead.unified.base.callback.SdkLauncher;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * Reads a cached image, scaled down by the given sample size, and hands it to the launcher on the
 * main thread.
 */
public class ImageLoadTask extends SafeRunnable {
    private final String key;
    private final int sampleSize;
    private final SdkLauncher launcher;

    public ImageLoadTask(String key, int sampleSize, SdkLauncher launcher) {
        this.key = key;
        this.sampleSize = sampleSize;
        this.launcher = launcher;
    }

    @Override
    public void safelyRun() {
        final Bitmap bitmap = MultiLevelCache.getInstance().getSampledBitmap(key, Math.max(1, sampleSize));
        if (launcher != null) {
            TaskExecutor.getInstance().execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    launcher.onResult(key, bitmap);
                }
            });
        }
    }
}
