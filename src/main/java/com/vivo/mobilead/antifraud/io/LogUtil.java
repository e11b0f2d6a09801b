/*
 * Wraps android.util.Log behind two static gates: the enabled flag, which starts false, and a
 * minimum level in logLevel, which starts at Log.WARN. Each level method checks its gates, then
 * passes the caller's format and arguments to buildMessage. That method formats them and puts the
 * current thread id between two decoded strings ahead of the text.
 */
package com.vivo.mobilead.antifraud.io;

import android.util.Log;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

public final class LogUtil {
    private static boolean enabled = false;
    /**
     * Computed once at class load by passing a decoded string through StringUtils.decode, so that
     * string must be even-length hex.
     */
    public static String defaultTag = StringUtils.decode(StringDecoder2.INSTANCE(new byte[]{}, 126));

    public static void i(String tag, String message, Object... args) {
        // 4 is Log.INFO. With the default level of Log.WARN (5), the test 5 <= 4 fails, so info
        // lines, like debug lines, stay silent until the level is lowered.
        if (enabled && logLevel <= 4) {
            Log.i(tag, buildMessage(message, args));
        }
    }

    public static void d(String tag, String message, Object... args) {
        if (enabled && logLevel <= 3 /*Log.DEBUG*/) Log.d(tag, buildMessage(message, args));
    }

    public static void e(String tag, String message, Object... args) {
        if (enabled && logLevel <= 6) {
            Log.e(tag, buildMessage(message, args));
        }
    }

    public static void w(String tag, String message, Object... args) {
        if (enabled && logLevel <= Log.WARN) {
            Log.w(tag, buildMessage(message, args));
        }
    }

    private static int logLevel = Log.WARN;

    private static void setLogLevel(int level) {
        logLevel = level;
    }

    private static void setEnabled(boolean enabled) {
        LogUtil.enabled = enabled;
    }

    public static void printError(Throwable e) {
        if (enabled) {
            e.printStackTrace();
        }
    }

    private static void v(String tag, String message, Object... args) {
        if (enabled && logLevel <= Log.VERBOSE) Log.v(tag, buildMessage(message, args));
    }

    // Logs regardless of the enabled flag
    private static void errorAlways(String tag, String message, Object... args) {
        // The level still applies: this stays silent only if logLevel is raised above Log.ERROR
        // (6).
        if (logLevel <= Log.ERROR) Log.e(tag, buildMessage(message, args));
    }

    private static String buildMessage(String message, Object... args) {
        for (int i = 0; i < args.length; i++) {
            // String[] arguments are replaced in the caller's varargs array itself. Without this,
            // String.format would print the array's identity instead of its items.
            if (args[i] instanceof String []) {
                args[i] = joinStrings((String[]) args[i]);
            }
        }

        String logMessage = String.format(message, args);
        return StringDecoder.timer(new byte[]{}, 28)  +
                Thread.currentThread().getId() +
                StringDecoder2.INSTANCE(new byte[]{}, 186) +
                logMessage;
    }

    private static String joinStrings(String []arr) {
        if (arr.length == 0) return StringDecoder.timer(new byte[]{}, 175);
        StringBuilder builder = new StringBuilder(StringDecoder.timer(new byte[]{}, 107));
        // The loop stops one short of the end so that separators fall only between items; for
        // {"a","b"} the result is prefix, a, separator, b, suffix.
        for (int i = 0, maxIndex = arr.length - 1; i < maxIndex; i++) {
            builder.append(arr[i]);
            builder.append(StringDecoder2.INSTANCE(new byte[]{}, 165));
        }
        return builder.append(arr[arr.length - 1]).append(StringDecoder2.INSTANCE(new byte[]{}, 112)).toString();
    }

}
