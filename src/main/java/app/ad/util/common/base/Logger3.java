/*
 * Thin wrappers over Android's Log: d and log both write at debug level, e at error level.
 */
package app.ad.util.common.base;

import android.util.Log;

public class Logger3 {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
