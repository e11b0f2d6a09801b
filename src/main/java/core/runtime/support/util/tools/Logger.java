package core.runtime.support.util.tools;

import android.util.Log;

public class Logger {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
