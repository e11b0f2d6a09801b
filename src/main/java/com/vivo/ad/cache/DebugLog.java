/*
 * Sends log lines to android.util.Log at info or error level, prefixing each tag with a fixed
 * string, and drops them all while the public enabled flag is false.
 */
package com.vivo.ad.cache;

import android.util.Log;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

public class DebugLog {

    public static boolean enabled = false;

    public static void log(String tag, String message) {
        if (enabled) {
            Log.i(StringDecoder.decode(new byte[]{}, 118) + tag, message);
        }
    }

    public static void logError(String tag, String message, Throwable throwable) {
        if (enabled) {
            Log.e(StringDecoder2.decode(new byte[]{}, 172) + tag, message, throwable);
        }
    }

}
