/*
 * Writes one message at debug level under the tag DebugLogger.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Log;

public class DebugLogger {

    private static final String TAG = "DebugLogger";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
