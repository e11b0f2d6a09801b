/*
 * Wraps android.util.Log so every tag gets a fixed prefix, and returns Log's own result.
 */
package com.vivo.secboxsdk.utils;

import android.util.Log;

import CyreTra.util.util.crypto.Session.StringDecoder;

public final class SecLog {
    /**
     * String.valueOf turns a null tag into the text "null", so concat never receives null.
     */
    private static String prefixTag(String str) {
        return StringDecoder.timer(new byte[]{}, 110).concat(String.valueOf(str));
    }

    public static int logError(String tag,String msg) {
        return Log.e(prefixTag(tag), msg);
    }

    public static int logInfo(String tag,String msg) {
        return Log.i(prefixTag(tag), msg);
    }

    public static int logErrorWithThrowable(String tag,String msg,Throwable th) {
        return Log.e(prefixTag(tag), msg, th);
    }
}
