/*
 * Writes tagged messages to the Android log: info at info level, log at debug level.
 */
package CyreTra.ChargeRecord.util.crypto.helper;

import android.util.Log;

public class LogHelper {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
