/*
 * Static wrappers passing tag and message to android.util.Log at info, debug and warning level.
 */
package app.pelrevo;

import android.util.Log;

public class Logger3 {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
