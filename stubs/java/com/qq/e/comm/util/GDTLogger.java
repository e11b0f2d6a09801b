// Stand-in for the outside SDK's logger: writes through android.util.Log.
package com.qq.e.comm.util;

import android.util.Log;

public class GDTLogger {

    private static final String TAG = "GDTLogger";

    public static void w(String msg, Throwable tr) {
        Log.w(TAG, msg, tr);
    }
}
