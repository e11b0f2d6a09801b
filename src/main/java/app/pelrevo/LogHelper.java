/*
 * Static wrappers that pass tag and message straight to android.util.Log. Several method names
 * share one log level.
 */
package app.pelrevo;

import android.util.Log;

public class LogHelper {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * log, logEvent and logVideo all write at debug level, the same as debug.
     */
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Unlike the others, this also passes the throwable, so its stack trace is logged.
     */
    public static void logError(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void logEvent(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Same level as info.
     */
    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logVideo(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
