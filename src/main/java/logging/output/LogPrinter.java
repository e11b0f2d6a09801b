/*
 * Writes a message to Android's debug log under the given tag.
 */
package logging.output;

import android.util.Log;

public class LogPrinter {

    public static void print(String tag, String message) {
        Log.d(tag, message);
    }
}
