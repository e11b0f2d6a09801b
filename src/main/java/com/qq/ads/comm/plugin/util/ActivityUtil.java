/*
 * Static helpers for activities: they unwrap a Context to its Activity, move the app's own task to
 * the foreground, and check whether an activity is still usable.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import com.qq.e.comm.managers.GDTADManager;

import java.util.List;

import CyreTra.util.util.Session.Session.StringDecoder;
import CyreTra.util.util.Session.Session.StringDecoder3;

public class ActivityUtil {

  /**
   * Unwraps ContextWrapper layers through getBaseContext until an Activity is found. Null, or any
   * context that is not a wrapper, ends the search with null.
   */
  public static Activity getActivity(Context context) {
    if (!(context instanceof ContextWrapper)) {
      return null;
    } else if (context instanceof Activity) {
      return (Activity) context;
    } else {
      return getActivity(
          ((ContextWrapper) context).getBaseContext()
      );
    }
  }

  @SuppressLint("MissingPermission")
  public static void bringAppToFront() {

    // A stored setting, read with a default of 1, gates this feature: only an explicit 0 turns it
    // off.
    if (0 == GDTADManager.getInstance().getSM().getInteger(
        StringDecoder3
            .INSTANCE(
                new byte[]{},
                15),
        1)) {
      return;
    }

    try {
      Context ctx = GDTADManager.getInstance().getAppContext();
      // Before API 23 permissions are granted at install time, so the check is skipped there. A
      // result of 0 is PERMISSION_GRANTED.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
          || ctx.checkSelfPermission(
              StringDecoder3.INSTANCE(new byte[]{}, 29))
          == 0) {

        ActivityManager am = (ActivityManager) ctx
            .getSystemService(StringDecoder3
                .INSTANCE(
                    new byte[]{},
                    55));
        List<ActivityManager.RunningTaskInfo> list = am
            .getRunningTasks(20);
        if (list != null) {
          // Scans at most 20 tasks and moves the first one whose top activity belongs to this
          // package. A null top activity throws and is logged by the catch below.
          for (ActivityManager.RunningTaskInfo info : list) {
            String topPkgName = info.topActivity
                .getPackageName();
            if (!ctx.getPackageName().equals(topPkgName)) {
              continue;
            }

            am.moveTaskToFront(info.id,
                ActivityManager.MOVE_TASK_WITH_HOME);
            break;
          }
        }
      }
    } catch (Exception e) {
      Logger.logException(StringDecoder
              .timer(
                  new byte[]{},
                  143),
          e
      );
    }
  }

  public static boolean isActivityAlive(Activity activity) {
    //noinspection SimplifiableIfStatement
    if (activity == null) {
      return false;
    }

    // isDestroyed exists only from API 17 on, so older devices rely on isFinishing alone.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return !activity.isFinishing();
    } else {
      return !(activity.isFinishing() || activity.isDestroyed());
    }
  }
}
