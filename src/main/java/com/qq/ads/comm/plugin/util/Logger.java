/*
 * Thin wrappers over android.util.Log at debug or error level, and the overloads without a tag use
 * the tag Logger. There are two formatting paths. The debug and log overloads that take an
 * Object[] go through format, which tolerates a missing or bad pattern. logFormat, logFormatted
 * and logTagged call String.format directly and throw when the pattern does not match its
 * arguments.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "Logger";

    public static void debug(String format, Object[] args) {
        Log.d(TAG, format(format, args));
    }

    public static void debug(String tag, String format, Object[] args) {
        Log.d(tag, format(format, args));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String msg, Throwable tr) {
        Log.d(TAG, msg, tr);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public static String describe(Object value) {
        // String.valueOf turns null into the text null instead of throwing.
        return String.valueOf(value);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String format, Object[] args) {
        Log.d(TAG, format(format, args));
    }

    public static void log(String tag, String format, Object[] args) {
        Log.d(tag, format(format, args));
    }

    /**
     * A call with two strings resolves to this overload, so the first string is always taken as
     * the tag.
     */
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String msg, Throwable tr) {
        Log.d(TAG, msg, tr);
    }

    public static void log(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public static void logError(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void logException(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }

    public static void logFormat(String format, Object[] args) {
        Log.d(TAG, String.format(format, args));
    }

    public static void logFormat(String tag, String format, Object[] args) {
        Log.d(tag, String.format(format, args));
    }

    public static void logFormatted(String format, Object[] args) {
        Log.d(TAG, String.format(format, args));
    }

    public static void logMessage(String msg) {
        Log.d(TAG, msg);
    }

    public static void logTagged(String tag, String format, Object[] args) {
        Log.d(tag, String.format(format, args));
    }

    // the message with its arguments, or as it is when it is no valid format
    private static String format(String format, Object[] args) {
        // No arguments means no formatting, so a message holding a lone % is logged as it is.
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            // A mismatch such as "id=%d" with {"x"} throws IllegalFormatConversionException and is
            // logged as id=%d [x].
            return format + " " + java.util.Arrays.toString(args);
        }
    }
}
