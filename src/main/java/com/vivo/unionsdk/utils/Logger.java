/*
 * Thin wrappers over android.util.Log, where several names share one priority. d, debug and log
 * write at debug level; e, error and logError write errors; i and info write info; w and warn
 * write warnings. Each writes under the caller's tag, except debug(Level), which uses the fixed
 * tag below.
 */
package com.vivo.unionsdk.utils;

import android.util.Log;

public class Logger {

    /**
     * Used only by debug(Level).
     */
    private static final String TAG = "UnionSdk";

    // Turns on the detailed toString of the SDK's data objects
    public static boolean debugEnabled = false;

    // Stages of the SDK that are logged on their own
    public enum Level {
        START
    }

    public static void debug(Level level) {
        // Logs the stage's name; a null level logs "null", because String.valueOf accepts null.
        Log.d(TAG, String.valueOf(level));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg, Throwable tr) {
        Log.i(tag, msg, tr);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }
}
