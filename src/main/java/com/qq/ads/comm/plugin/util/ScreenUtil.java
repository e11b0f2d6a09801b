/*
 * Reads the screen size and converts pixels to dp from the context's display metrics.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;

/**
 * Screen size in pixels and pixel to dp conversion.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int pxToDp(Context context, int px) {
        // Float division, then rounding: 300 px at density 2.75 is 109.09, giving 109.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
