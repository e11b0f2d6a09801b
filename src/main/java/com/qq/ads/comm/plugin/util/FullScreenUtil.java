/*
 * Reads, restores and forces the fullscreen-related UI state of a context across three parts: a
 * FullScreenHost's controller, the Activity action bar and the window FLAG_FULLSCREEN.
 * getSystemUiFlags packs that state into a bitmask, and setSystemUiFlags applies such a mask, so a
 * saved value can be restored later. enterFullScreen hides the controller and action bar and sets
 * the window fullscreen. getActivity unwraps ContextWrapper chains to find the Activity. Two
 * checks combine loading a named class with an SDK 14 check.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.WindowManager;

import com.qq.e.comm.plugin.fullscreen.FullScreenController;
import com.qq.e.comm.plugin.fullscreen.FullScreenHost;

import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2;

public class FullScreenUtil {
  // Flag bits: 4/8 controller showing/hidden, 1/2 action bar shown/hidden,
  // 0x10/0x20 window not fullscreen/fullscreen.
  @TargetApi(11)
  public static int getSystemUiFlags(Context context) {
    // Each part sets at most one bit of its pair, and a missing part sets neither. For example, a
    // showing controller, hidden action bar and fullscreen window give 4|2|0x20 = 0x26.
    int flags = 0;
    FullScreenHost controller = FullScreenHost.from(context);
    if (controller != null) {
      // A host without a controller counts as hidden (8), because isControllerShowing returns
      // false for it.
      flags |= isControllerShowing(controller) ? 4 : 8;
    }
    Activity activity = getActivity(context);
    if (activity != null) {
      ActionBar actionBar = activity.getActionBar();
      if (actionBar != null) {
        flags |= actionBar.isShowing() ? 1 : 2;
      }
      WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
      if (lp != null) {
        if ((lp.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0) {
          flags |= 0x20;
        } else {
          flags |= 0x10;
        }
      }
    }
    return flags;
  }

  @TargetApi(11)
  public static void setSystemUiFlags(Context context, int uiOptions) {
    FullScreenHost controller = FullScreenHost.from(context);
    if (controller != null) {
      // Where both bits of a pair are set, the first branch wins: 4 over 8 shows the controller, 2
      // over 1 hides the bar, and 0x10 over 0x20 clears fullscreen. Restoring 0x26 shows the
      // controller, hides the bar and adds fullscreen.
      if ((uiOptions & 4) > 0) {
        updateController(controller, true);
      } else if ((uiOptions & 8) > 0) {
        updateController(controller, false);
      }
    }
    Activity activity = getActivity(context);
    if (activity != null) {
      ActionBar actionBar = activity.getActionBar();
      if (actionBar != null) {
        if ((uiOptions & 2) > 0) {
          actionBar.hide();
        } else if ((uiOptions & 1) > 0) {
          actionBar.show();
        }
      }
      if ((uiOptions & 0x10) > 0) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      } else if ((uiOptions & 0x20) > 0) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      }
    }
  }

  private static void updateController(FullScreenHost controller, boolean isShow) {
    FullScreenController video = controller.getController();
    if (video != null) {
      // Animation is switched off before showing or hiding, and this method never turns it back
      // on.
      video.setAnimated(false);
      if (isShow) {
        video.show();
      } else {
        video.hide();
      }
    }
  }

  /**
   * API level 14 is ICE_CREAM_SANDWICH, the same level that the two class checks below require.
   */
  public static boolean isApiLevel14Plus() {
    return Build.VERSION.SDK_INT >= 14;
  }

  private static boolean isControllerShowing(FullScreenHost controller) {
    FullScreenController video = controller.getController();
    return video == null ? false : video.isShowing();
  }

  @TargetApi(11)
  public static void enterFullScreen(Context context) {
    FullScreenHost controller = FullScreenHost.from(context);
    if (controller != null) {
      updateController(controller, false);
    }
    Activity activity = getActivity(context);
    if (activity != null) {
      ActionBar actionBar = activity.getActionBar();
      if (actionBar != null) {
        actionBar.hide();
      }
      // Passing FLAG_FULLSCREEN as both value and mask sets that one bit and leaves the other
      // window flags untouched.
      activity.getWindow()
        .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
  }

  public static boolean isNativeSupported() {
    try {
      Class.forName(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 204));
      // The result is true only if the named class loads and the SDK is at least 14.
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    } catch (ClassNotFoundException e) {
      return false;
    }
  }

  /**
   * Recurses through getBaseContext until it finds an Activity. It returns null for a null
   * context, or for a chain ending in a context that is neither an Activity nor a wrapper, such as
   * an application context.
   */
  public static Activity getActivity(Context context) {
    Activity activity = null;
    if (context != null) {
      if (context instanceof Activity) {
        activity = (Activity) context;
      } else if (context instanceof ContextWrapper) {
        activity = getActivity(((ContextWrapper) context).getBaseContext());
      }
    }
    return activity;
  }

  public static boolean isSupportedDevice() {
    boolean support = false;
    try {
      // This mirrors isNativeSupported with a different class name. A missing class leaves support
      // false.
      Class.forName(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 106));
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        support = true;
      }
    } catch (ClassNotFoundException e) {
    }
    return support;
  }
}
