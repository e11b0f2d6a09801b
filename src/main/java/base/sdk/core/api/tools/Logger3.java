/*
 * Writes messages to the Android log, at debug or verbose level, under a tag.
 */
package base.sdk.core.api.tools;

import android.util.Log;

public class Logger3 {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logVerbose(String tag, String msg) {
        Log.v(tag, msg);
    }
}
