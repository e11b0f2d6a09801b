/*
 * Reports the screen's current width and height in pixels from the context's display metrics.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import com.vivo.ad.model.AdDimension;

/**
 * The screen's size in pixels.
 */
public class DimensionManager {
    private static final DimensionManager INSTANCE = new DimensionManager();

    public static DimensionManager getInstance() {
        return INSTANCE;
    }

    public AdDimension getDimension(Context context) {
        // The metrics follow the current orientation, so width and height swap on rotation.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new AdDimension(metrics.widthPixels, metrics.heightPixels);
    }
}
