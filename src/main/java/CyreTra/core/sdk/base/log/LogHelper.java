/*
 * Writes tagged messages to the Android log at debug level.
 */
package CyreTra.core.sdk.base.log;

import android.util.Log;

public class LogHelper {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
