package com.vivo.mobilead.util.resource.preload.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/**
 * The answer of LoadManager.load: a bitmap, a file (or its bytes), or an error.
 */
public interface LoadCallback {
    void onBitmapLoaded(String key, Bitmap bitmap);

    void onFileLoaded(String key, byte[] data, File file);

    void onError(VivoAdError error);
}
