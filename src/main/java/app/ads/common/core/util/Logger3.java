/*
 * Static wrappers that hand a tag and message straight to Android's Log; d and log both write at
 * debug level.
 */
package app.ads.common.core.util;

import android.util.Log;

public class Logger3 {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * The throwable's stack trace is logged along with the message.
     */
    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
