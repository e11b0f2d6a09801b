/*
 * Reads the version name of the app whose context GDTADManager holds.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.qq.e.comm.managers.GDTADManager;

public class PackageUtil {

    // the host app's version name, or "" when unknown
    public static String getAppVersion() {
        Context context = GDTADManager.getInstance().getAppContext();
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName may be absent from the manifest and is then null; callers get an empty
            // string instead.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
