/*
 * log writes at debug level and reportLog at info level through android.util.Log.
 */
package app.sdk.base.util.tools;

import android.util.Log;

public class TrackerPackage {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void reportLog(String tag, String msg) {
        Log.i(tag, msg);
    }
}
