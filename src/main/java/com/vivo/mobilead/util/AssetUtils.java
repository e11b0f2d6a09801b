/*
 * Opens a named file from the app's assets and decodes it into a Bitmap, or wraps that bitmap in a
 * Drawable; a missing asset is logged and yields null.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the ad SDK's images from the app's assets; null when the asset is missing.
 */
public class AssetUtils {
    private static final String TAG = "AssetUtils";

    public static Bitmap getBitmap(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            // decodeStream can also return null when the data is not an image, so callers must
            // handle null either way.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.w(TAG, "no asset " + name);
            return null;
        } finally {
            // Runs after success and failure alike; in is still null when open failed.
            IoUtils.closeQuietly(in);
        }
    }

    public static Drawable getDrawable(Context context, String name) {
        Bitmap bitmap = getBitmap(context, name);
        // Passing the app's Resources lets the drawable scale to the screen density.
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
