package com.vivo.mobilead.unified.base.callback;

import android.graphics.Bitmap;

/**
 * Receives an image loaded from the multi-level cache; the bitmap is null when none was found.
 */
public interface SdkLauncher {
    void onResult(String key, Bitmap bitmap);
}
