/*
 * Formats a byte count in MiB to two places; 1572864 gives 1.50 MB.
 */
package com.qq.ads.comm.plugin.util;

import java.util.Locale;

public class SizeFormatter {

    public static String formatMb(long bytes) {
        return String.format(Locale.US, "%.2f MB", bytes / (1024.0 * 1024.0));
    }
}
