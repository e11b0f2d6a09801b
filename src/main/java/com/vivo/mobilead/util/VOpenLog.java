/*
 * Debug and warning logging behind one static switch, on by default, that turns it off for every
 * caller at once.
 */
package com.vivo.mobilead.util;

import android.util.Log;

public class VOpenLog {

    private static boolean enabled = true;

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    public static void setEnableLog(boolean enable) {
        enabled = enable;
    }

    public static void w(String tag, String msg) {
        if (enabled) Log.w(tag, msg);
    }
}
