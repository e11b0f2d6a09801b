/*
 * Builds tracking URLs and tests flag strings. buildTrackingUrl formats the three caller strings
 * and the current time into a path and query, then prepends three prefix pieces, each picked by
 * comparing one random sample with a percentage from the settings. The two flag helpers check a
 * single character of a string for '1'.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;

import com.qq.e.comm.managers.GDTADManager;

import java.util.Random;

import CyreTra.common.util.crypto.Session.StringDecoder;
import CyreTra.common.util.crypto.Session.StringDecoder3;

@SuppressLint("DefaultLocale")
public class UrlBuilder {

    /**
     * Seeded once with the class-load time and shared by every call.
     */
    private static final Random random = new Random(System.currentTimeMillis());

    private static int getSettingInt(String key, int defaultValue) {
        return GDTADManager.getInstance().getSM().getInteger(key, defaultValue);
    }

    public static String buildTrackingUrl(String first, String second, String third) {
        long timestamp = System.currentTimeMillis();
        // The format arguments go in the order second, first, timestamp, third, not in parameter
        // order.
        String pathAndQuery = String.format(StringDecoder3.decode(new byte[]{}, 178),
                second, first, timestamp, third);

        // Each prefix part is picked by comparing one random sample against a percentage from the settings
        int randomValue = (int) (random.nextDouble() * 100.0D);
        StringBuilder sb = new StringBuilder();
        sb.append(randomValue < getSettingInt(StringDecoder.decode(new byte[]{}, 104), 1)
                ? StringDecoder3.decode(new byte[]{}, 209)
                : StringDecoder.decode(new byte[]{}, 8));

        sb.append(randomValue < getSettingInt(StringDecoder.decode(new byte[]{}, 251), 1)
                ? StringDecoder.decode(new byte[]{}, 37)
                : StringDecoder.decode(new byte[]{}, 254));

        if (randomValue < getSettingInt(StringDecoder.decode(new byte[]{}, 48), 100)) {
            sb.append(StringDecoder.decode(new byte[]{}, 120));
        } else {
            sb.append(StringDecoder3.decode(new byte[]{}, 179));
        }

        sb.append(pathAndQuery);
        return sb.toString();
    }

    /**
     * Length must exceed 3 although only index 2 is read: "0010" gives true, "001" gives false.
     */
    public static boolean isFlagAt2Set(String str) {
        return str != null && str.length() > 3 && str.charAt(2) == '1';
    }

    public static boolean isFlagAt1Set(String str) {
        return str != null && str.length() > 3 && str.charAt(1) == '1';
    }
}
