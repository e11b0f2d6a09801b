/*
 * Builds report and diagnostic data about the ad request and the running process. buildLoginParams
 * and buildAdParams each copy four fields into a chained ReportParams and return null for null
 * input. getProcessName looks up the current pid among running app processes and falls back to a
 * fixed string. isMainProcess compares that name to the package name. buildProcessInfo collects
 * the pid, process name, current thread id and name, and an optional object hash into JSON.
 */
package com.qq.ads.comm.plugin.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.plugin.adconfig.AdConfig;
import com.qq.e.comm.plugin.report.ReportParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2;
import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2;

public class ProcessUtil {

  public static int getOne() {
    return 1;
  }

  public static ReportParams buildLoginParams(LoadAdParams params) {
    if (params == null)
      return null;
    // put returns the same ReportParams, which lets the four fields chain in one expression.
    return new ReportParams().put(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 118), params.getLoginAppId())
      .put(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 14), params.getLoginType())
      .put(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 62), params.getLoginOpenid())
      .put(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 167), params.getExtraInfo());
  }

  public static ReportParams buildAdParams(AdConfig adInfo) {
    if (adInfo == null)
      return null;
    return new ReportParams().put(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 245), adInfo.getAppId())
      .put(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 85), adInfo.getPlacementId())
      .put(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 178), adInfo.getAdTypeName())
      .put(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 177), adInfo.getRequestId());
  }

  public static String getProcessName(Context context) {
    int pid = android.os.Process.myPid();
    ActivityManager manager =
      (ActivityManager) context.getSystemService(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 32));
    List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
    // A null process list or no matching pid both lead to the fallback name below.
    if (processes != null) {
      for (ActivityManager.RunningAppProcessInfo info : processes) {
        if (info.pid == pid) {
          return info.processName;
        }
      }
    }
    return u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 196);
  }

  public static JSONObject buildProcessInfo(Context context, Object adEx) {
    JSONObject obj = new JSONObject();
    // A JSONException stops the remaining puts, but the object is still returned with the fields
    // added before it.
    try {
      obj.put(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 237), android.os.Process.myPid());
      obj.put(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 81), getProcessName(context));
      obj.put(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 33), Thread.currentThread().getId());
      obj.put(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 229), Thread.currentThread().getName());
      if (adEx != null) {
        // Only the object's hash code is stored, and it is added only when adEx is non-null.
        obj.put(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 179), adEx.hashCode());
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return obj;
  }

  public static boolean isMainProcess(Context context) {
    // TextUtils.equals compares null-safely. This relies on the main process being named after the
    // package, so the fallback name from getProcessName counts as main only if it equals the
    // package name.
    return TextUtils.equals(context.getApplicationContext().getPackageName(), getProcessName(context));
  }
}
