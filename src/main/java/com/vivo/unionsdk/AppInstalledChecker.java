/*
 * Counts a package as installed when looking up its version code gives zero or more.
 */
package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.unionsdk.utils.DeviceInfoUtils;

public class AppInstalledChecker {

    public static boolean isAppInstalled(Context context, String packageName) {
        return DeviceInfoUtils.getPackageVersionCode(context, packageName) >= 0;
    }
}
