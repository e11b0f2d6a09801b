/*
 * Reads the default time zone, plus screen width and orientation from the context's resources.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.TimeZone;

public class NetworkUtils {

    // the device's time zone id, such as "Asia/Shanghai"
    public static String getZoneId() {
        return TimeZone.getDefault().getID();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isPortrait(Context context) {
        // Any orientation but landscape counts as portrait, including undefined.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
