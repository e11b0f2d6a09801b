/*
 * Builds bitmaps from Base64 text, optionally resized to an exact size, and looks up drawables by
 * resource name in the caller's package.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import CyreTra.util.util.Session.Session.StringDecoder;
import CyreTra.util.util.Session.Session.StringDecoder3;

public class BitmapUtil {

  /**
   * Returns null for null or empty input, or when BitmapFactory cannot decode the bytes. Malformed
   * Base64 makes Base64.decode throw, and that is not caught here.
   */
  public static Bitmap decodeBitmap(String base64Data) {
    if (!TextUtils.isEmpty(base64Data)) {
      byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
      if (bytes != null && bytes.length > 0) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
      }
    }
    return null;
  }

  public static Bitmap decodeScaledBitmap(String base64Data,
      int width, int height) {
    Bitmap bitmap = decodeBitmap(base64Data);
    // Resizes only when both targets are positive and the size differs, for example 200x100 to
    // 100x50. The source is recycled only when a different bitmap came back, so the returned
    // bitmap is never one that was recycled.
    if (bitmap != null && width > 0 && height > 0) {
      if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
        Bitmap resized = Bitmap.createScaledBitmap(bitmap,
            width, height, true);
        if (resized != bitmap) {
          bitmap.recycle();
          bitmap = resized;
        }
      }
    }
    return bitmap;
  }

  public static Drawable getDrawable(Context context, String resId) {
    Drawable d = null;
    if (context != null && !TextUtils.isEmpty(resId)) {
      Resources s = context.getResources();
      if (s != null) {
        try {
          // getIdentifier returns 0 for an unknown name, which makes getDrawable throw. That
          // exception is logged and null is returned.
          d = s.getDrawable(
              s.getIdentifier(
                  resId,
                  StringDecoder
                      .timer(
                          new byte[]{},
                          242),
                  context.getPackageName()));
        } catch (Exception e) {
          DebugLogger.log(StringDecoder3.INSTANCE(new byte[]{}, 117));
        }
      }
    }

    return d;
  }
}
