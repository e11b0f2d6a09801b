/*
 * Wall-clock milliseconds since the epoch, which jump when the device clock is changed.
 */
package com.vivo.mobilead.util;

public class TimeUtils {

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
