/*
 * Writes to the log which listed apps are installed, and when a given package was installed and
 * last updated; nothing is sent anywhere else.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qq.e.comm.plugin.ad.ReportCallback;

/**
 * Records the install and update times of apps an ad refers to, and which listed apps are installed.
 */
public class InstallTimeReporter {

    private static final String TAG = "InstallTimeReporter";

    public static void reportInstalledApps(Context context) {
        // The context is not used; the id list comes from InstalledAppFinder, and an empty or null
        // list logs nothing.
        String installedIds = InstalledAppFinder.getInstalledIds();
        if (!TextUtils.isEmpty(installedIds)) {
            Logger.log(TAG, "installed " + installedIds);
        }
    }

    public static void reportInstallTimeAuto(Context context, String packageName, ReportCallback callback, String tag) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // Both times are milliseconds since the epoch; with no callback the position prints as
            // null.
            Logger.log(TAG, tag + " " + packageName + " installed " + info.firstInstallTime + " updated "
                    + info.lastUpdateTime + " pos " + (callback != null ? callback.getPosId() : null));
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed is logged rather than thrown.
            Logger.log(TAG, tag + " " + packageName + " not installed");
        }
    }
}
