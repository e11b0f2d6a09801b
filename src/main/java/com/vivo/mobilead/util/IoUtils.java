/*
 * Closes any number of streams or other Closeables in one call, for use in finally blocks.
 */
package com.vivo.mobilead.util;

import java.io.Closeable;

public class IoUtils {

    // closes each non-null closeable, ignoring failures
    public static void closeQuietly(Closeable... closeables) {
        // An explicitly passed null varargs array is ignored.
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
