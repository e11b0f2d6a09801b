/*
 * Turns a requested ADSize into a width and height in dp that fit the current screen, and logs a
 * warning for non-positive values other than the accepted markers.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.util.GDTLogger;

import stringguard.runtime.text.codec.impl.StringDecoder;

public class AdSizeCalculator {
    /**
     * Returns the ad size in dp, with a non-positive width taken as the screen width
     * and both sides capped at the screen size.
     */
    public static Pair<Integer, Integer> calculateSize(ADSize size, Context context) {
        // -1 for width and -2 for height pass without a warning, but both end up like any other
        // non-positive value: the width becomes the screen width and the height becomes 0.
        if (size.getWidth() <= 0 && size.getWidth() != -1) {
            GDTLogger.w(StringDecoder.decode(new byte[]{}, 19), null);
        }
        if (size.getHeight() <= 0 && size.getHeight() != -2) {
            GDTLogger.w(StringDecoder.decode(new byte[]{}, 45), null);
        }
        int width;
        int screenWidth = ScreenUtil.pxToDp(context, ScreenUtil.getScreenWidth(context));
        int screenHeight = ScreenUtil.pxToDp(context, ScreenUtil.getScreenHeight(context));
        if (size.getWidth() <= 0) {
            width = screenWidth;
        } else {
            width = size.getWidth();
        }
        int height = Math.max(size.getHeight(), 0);
        // screenWidth and screenHeight are reused to hold the smaller of the request and the
        // screen. On a 360x640 dp screen, ADSize(400, 200) yields (360, 200) and ADSize(-1, -2)
        // yields (360, 0).
        if (width <= screenWidth) {
            screenWidth = width;
        }
        if (height <= screenHeight) {
            screenHeight = height;
        }
        return new Pair<>(Integer.valueOf(screenWidth), Integer.valueOf(screenHeight));
    }
}
