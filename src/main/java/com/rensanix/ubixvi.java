/*
 * Routes log records through one replaceable static LogSink, with an Android error log as fallback
 * when none is set, and declares native entry points implemented outside Java.
 */
package com.rensanix;

import android.util.Log;

import sdk.support.util.text.codec.StringDecoder;

public class ubixvi {

    private static LogSink logSink = null;

    public static void logToSink(int priority, String tag, String message) {
        // Reading the field once means the null check and the call use the same sink even if
        // setLogSink runs in between.
        LogSink sink = logSink;
        if (null != sink) {
            sink.writeLog(priority, tag, message);
        } else {
            Log.e(StringDecoder.decode(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 123));
        }
    }

    public static void setLogSink(LogSink sink) {
        // Passing null clears the sink, so later calls fall back to Log.e.
        logSink = sink;
    }

    public interface LogSink {
        void writeLog(int priority, String tag, String message);
    }

    public static  native void NbpAMS();

    public static  native void imQNCxpozO(String file, String func, String sinkName, String message);

    public static  native void fjnJGtklFoKDW();

    public static  native void olAAKVVINezNxluAru();

    public static  native void FUqCpDHpKdRMAJpgyl(int key, int value);

    public static  native void EJMuE(int key, float value);

    public static  native void GsXhjwBHZ(int key, int flag);

    public static  native void KrPn(int sinkMask);

    public static  native void Rntuq(int sinkMask);

    public static  native void xKPWhyIKLIN();

    public static  native void zAVullvgeLFfyMzUW();
}
