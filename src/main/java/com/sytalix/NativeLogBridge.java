/*
 * Forwards log calls to a single static listener set through setListener, or logs one fixed error
 * line to the Android log when no listener is registered, and also declares several native static
 * methods.
 */
package com.sytalix;

import android.util.Log;

import app.core.base.text.codec.StringDecoder;

public class NativeLogBridge {

    public interface LogListener {
        void onMessage(int level, String tag, String message);
    }

    private static LogListener listener;

    public static void log(int level, String tag, String message) {
        // Reads the field once, so the null check and the call use the same listener even if
        // setListener swaps it meanwhile.
        LogListener current = listener;
        if (current != null) {
            current.onMessage(level, tag, message);
        }else{
            // Without a listener, the level, tag and message are dropped, and only a fixed decoded
            // tag and text are logged at error level.
            Log.e(StringDecoder.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 104));
        }
    }


    /**
     * Passing null unregisters the listener, so later log calls take the fallback branch.
     */
    public static void setListener(LogListener newListener) {
        listener = newListener;
    }




    public static native void PNzMMKnpNB(String str, String str1, String str2);

    public static native void Vbvovw(int time, int interval);

    public static native void EKglCKjLLZILDpNzFP(String path);
    public static native void XwhwNVQqodKvUoXIvU(String name);

    public static native void kPKtWTBJgxRKBdVOiFet(String tag);

    public static native void OOGXYzryPLXHJmtIj(int level);

    public static native void ZeqCwunPiruc(int state, int level);

    public static native void kMRjMR(String level, String tag, String value);


}
