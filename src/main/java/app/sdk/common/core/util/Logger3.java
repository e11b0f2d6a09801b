/*
 * Passes tag and message to android.util.Log at debug level.
 */
package app.sdk.common.core.util;

import android.util.Log;

public class Logger3 {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
