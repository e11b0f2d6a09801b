/*
 * Writes tagged messages to the Android log: log at debug level, warn at warning level, which
 * BaseAgent's timeout reports use.
 */
package CyreTra.ad.core.common.util;

import android.util.Log;

public class LogHelper {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
