// Stand-in for the outside SDK's logger: writes through android.util.Log.
package com.vivo.advv.vaf.virtualview.util;

import android.util.Log;

public class VVLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
