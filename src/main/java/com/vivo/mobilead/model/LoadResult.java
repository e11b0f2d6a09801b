package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import java.io.File;

/**
 * What a material load produced: a bitmap, a file or bytes, or an error.
 */
public class LoadResult {
    public VivoAdError error;
    public Bitmap bitmap;
    public byte[] bytes;
    public File file;
}
