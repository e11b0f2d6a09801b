// Stand-in for the outside ad SDK's installed check under a second name: the APK manager's one.
package com.qq.e.comm.plugin.apkmanager.check;

import android.content.Context;

import com.qq.e.comm.plugin.apkmanager.ApkManager;

public class ApkPackageChecker {

    public static boolean check(Context context, String packageName) {
        return ApkManager.ApkPackageChecker.isInstalled(context, packageName);
    }
}
