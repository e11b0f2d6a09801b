// Stand-in for the outside ad SDK's APK manager: no downloads are managed here; installed checks ask the package manager.
package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class ApkManager {

    private static final ApkManager INSTANCE = new ApkManager();

    public static ApkManager getInstance() {
        return INSTANCE;
    }

    public void start() {
    }

    // no download task, so no status
    public int getApkStatus(String packageName) {
        return 0;
    }

    public static class ApkPackageChecker {

        public static boolean isInstalled(Context context, String packageName) {
            if (context == null || TextUtils.isEmpty(packageName)) {
                return false;
            }
            try {
                context.getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }
}
