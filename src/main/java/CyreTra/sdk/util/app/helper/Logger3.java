/*
 * Writes tagged messages to the Android log: log at debug level, warn at warning level, which
 * ConfigReader uses for a missing asset.
 */
package CyreTra.sdk.util.app.helper;

import android.util.Log;

public class Logger3 {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
