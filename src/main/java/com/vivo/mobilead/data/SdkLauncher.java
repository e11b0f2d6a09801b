/*
 * Writes error and info messages to the Android log under the caller's tag.
 */
package com.vivo.mobilead.data;

import android.util.Log;

public class SdkLauncher {

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }
}
