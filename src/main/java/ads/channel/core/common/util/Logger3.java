/*
 * Writes tagged messages to the Android log: log at debug level, logInfo at info level.
 */
package ads.channel.core.common.util;

import android.util.Log;

public class Logger3 {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }
}
