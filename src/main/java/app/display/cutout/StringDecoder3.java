/*
 * Computes the part of an activity's window that lies clear of a display cutout, choosing the
 * source by API level. On 28 and above it reads the platform DisplayCutout from the decor view's
 * root insets, on 26 and 27 it asks a CutoutHelper chosen from Build.BRAND, and below 26 it
 * reports no cutout. The static entry points route through INSTANCE, which has no fields, so the
 * methods share no state and can be called in any order.
 */
package app.display.cutout;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import app.strings.SecondaryStringDecoder;
import app.strings.StringDecoder;
import lib.runtime.checks.AccessHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

public final class StringDecoder3 {
  public static final StringDecoder3 INSTANCE = new StringDecoder3();

  public static final boolean hasCutout(Activity activity)
      throws IllegalAccessException, InvocationTargetException {
    AccessHelper.invoke(activity, StringDecoder.decode(new byte[] {}, 143));
    // DisplayCutout and getRootWindowInsets exist only from API 28, so 26 and 27 go through the
    // brand helper and older releases always answer false.
    if (Build.VERSION.SDK_INT >= 28) {
      DisplayCutout cutout = INSTANCE.getDisplayCutout(activity);
      return cutout != null;
    } else if (Build.VERSION.SDK_INT >= 26) {
      return INSTANCE.pickHelper().hasCutout(activity);
    } else {
      return false;
    }
  }

  public static final Rect getSafeInsets(Activity activity)
      throws IllegalAccessException, InvocationTargetException {
    AccessHelper.invoke(activity, StringDecoder.decode(new byte[] {}, 234));
    Rect frame = INSTANCE.getVisibleFrame(activity);
    // Same API split as hasCutout; below 26 the all-zero Rect leaves the visible frame unchanged.
    Rect insets =
        Build.VERSION.SDK_INT >= 28
            ? INSTANCE.getSafeInsetRect(activity)
            : (Build.VERSION.SDK_INT >= 26
                ? INSTANCE.getInsetsFromHelper(activity)
                : new Rect(0, 0, 0, 0));
    // Each edge moves inward by its inset, e.g. frame (0,0,1080,2340) with a top inset of 80
    // becomes (0,80,1080,2340).
    frame.left += insets.left;
    frame.top += insets.top;
    frame.right -= insets.right;
    frame.bottom -= insets.bottom;
    return frame;
  }

  public final Rect getVisibleFrame(Activity activity) {
    Rect rect = new Rect();
    Window window = activity.getWindow();
    AccessHelper.verify(window, StringDecoder.decode(new byte[] {}, 59));
    window.getDecorView().getWindowVisibleDisplayFrame(rect);
    return rect;
  }

  public final DisplayCutout getDisplayCutout(Activity activity) {
    Window window = activity.getWindow();
    AccessHelper.verify(window, SecondaryStringDecoder.decode(new byte[] {}, 210));
    View view = window.getDecorView();
    AccessHelper.verify(view, StringDecoder.decode(new byte[] {}, 39));
    WindowInsets insets = view.getRootWindowInsets();
    if (insets != null) {
      return insets.getDisplayCutout();
    } else {
      // not attached yet: no insets, so no cutout to report
      return null;
    }
  }

  public final Rect getSafeInsetRect(Activity activity) {
    DisplayCutout c = getDisplayCutout(activity);
    // A missing cutout gives an empty Rect, so callers subtract nothing from any edge.
    return c == null
        ? new Rect()
        : new Rect(
            c.getSafeInsetLeft(),
            c.getSafeInsetTop(),
            c.getSafeInsetRight(),
            c.getSafeInsetBottom());
  }

  // Chooses a manufacturer-specific helper by the device brand, with a default fallback.
  public final CutoutHelper pickHelper() {
    String brand = this.getBrand();
    // Locale.ROOT keeps upper-casing independent of the user's language, so brand matching does
    // not vary with the device locale.
    Locale locale = Locale.ROOT;
    AccessHelper.verify(locale, SecondaryStringDecoder.decode(new byte[] {}, 217));
    if (brand != null) {
      brand = brand.toUpperCase(locale);
      AccessHelper.verify(brand, StringDecoder.decode(new byte[] {}, 191));
      // The hash only narrows the candidates and equals confirms the match, so a brand that merely
      // collides on hashCode falls through to the default CutoutHelper.
      switch (brand.hashCode()) {
        case -1706170181:
          if (brand.equals(StringDecoder.decode(new byte[] {}, 250))) {
            return new EmuiRomHelper();
          }
          break;
        case 2432928:
          if (brand.equals(StringDecoder.decode(new byte[] {}, 122))) {
            return new RemoteConfig();
          }
          break;
        case 2634924:
          if (brand.equals(SecondaryStringDecoder.decode(new byte[] {}, 251))) {
            return new Notifier();
          }
          break;
        case 2141820391:
          if (brand.equals(SecondaryStringDecoder.decode(new byte[] {}, 1))) {
            return new AppContextHolder();
          }
      }

      return new CutoutHelper();
    } else {
      // A null brand throws instead of falling back to the default helper.
      throw new NullPointerException(StringDecoder.decode(new byte[] {}, 179));
    }
  }

  public final Rect getInsetsFromHelper(Activity activity)
      throws IllegalAccessException, InvocationTargetException {
    CutoutHelper helper = this.pickHelper();
    // getCutoutRect is asked only when the helper reports a cutout; otherwise the empty Rect means
    // no inset on any edge.
    return helper.hasCutout(activity) ? helper.getCutoutRect(activity) : new Rect();
  }

  public final String getBrand() {
    String brand = Build.BRAND;
    AccessHelper.verify(brand, StringDecoder.decode(new byte[] {}, 240));
    return brand;
  }
}
