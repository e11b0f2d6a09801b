/*
 * Throws NullPointerException, with no message, at the first null among the values.
 */
package com.vivo.mobilead.cache;

public class Checks {

    public static void checkNotNull(Object... values) {
        for (Object value : values) {
            if (value == null) {
                throw new NullPointerException();
            }
        }
    }
}
