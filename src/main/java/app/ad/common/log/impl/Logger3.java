/*
 * Writes a message to the Android debug log under the given tag.
 */
package app.ad.common.log.impl;

import android.util.Log;

public class Logger3 {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
