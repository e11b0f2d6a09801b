/*
 * Shrinks a bitmap, softens it with repeated box-blur passes over an int pixel array, and writes
 * the result back into the shrunk copy. The public blur gives the work to ThreadUtils.runOnPool
 * and catches any Throwable. It then posts a single outcome through ThreadUtils.runOnMain, so the
 * callback hears either onSuccess or onFailed.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

/**
 * Blurs a bitmap off the main thread (scaled, then a box blur of the given radius run twice each way) and answers
 * on the main thread.
 */
public class BlurUtils {

    public interface BlurCallback {
        void onSuccess(Bitmap bitmap);

        void onFailed();
    }

    /**
     * A null result, from any Throwable during the blur, becomes onFailed. The source bitmap is
     * never written, because all work happens on a scaled copy.
     */
    public static void blur(final Bitmap source, final float scale, final int radius, final BlurCallback callback) {
        ThreadUtils.runOnPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Bitmap result = null;
                try {
                    result = blur(source, scale, radius);
                } catch (Throwable t) {
                    LogUtil.e("BlurUtils", "blur failed: " + t.getMessage());
                }
                final Bitmap blurred = result;
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (blurred == null) {
                            callback.onFailed();
                        } else {
                            callback.onSuccess(blurred);
                        }
                    }
                });
            }
        });
    }

    static Bitmap blur(Bitmap source, float scale, int radius) {
        // Example: a 1080x1920 source at scale 0.1 gives 108x192. Math.max keeps each side at
        // least 1 pixel when rounding would give 0.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        // The copy is a mutable ARGB_8888 bitmap. setPixels below needs it mutable, and boxBlur
        // needs the 8-bit channels it unpacks.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Each pass blurs rows, then columns. Running it twice gives a softer falloff than a
        // single box pass.
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, width, height, radius, true);
            boxBlur(pixels, width, height, radius, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    // averages each pixel with its neighbours within radius along rows (horizontal) or columns
    private static void boxBlur(int[] pixels, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            // The line is copied first so that every average reads unblurred neighbours, not
            // values already overwritten earlier in the same line.
            for (int i = 0; i < length; i++) {
                line[i] = pixels[horizontal ? l * width + i : i * width + l];
            }
            for (int i = 0; i < length; i++) {
                // The window is clamped at the ends, so edge pixels average fewer samples. With
                // radius 2, i = 0 covers 0..2 and n is 3 rather than 5. Radius 0 leaves every
                // pixel unchanged.
                int from = Math.max(0, i - radius);
                int to = Math.min(length - 1, i + radius);
                int a = 0, r = 0, g = 0, b = 0;
                for (int j = from; j <= to; j++) {
                    int c = line[j];
                    // The unsigned shift keeps alpha in 0..255. A signed shift would make opaque
                    // colours negative.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                int n = to - from + 1;
                pixels[horizontal ? l * width + i : i * width + l] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }
}
