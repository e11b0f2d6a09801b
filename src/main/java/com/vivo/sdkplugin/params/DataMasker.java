/*
 * Shortens text for display by keeping a prefix and the last character around fixed strings,
 * picking one of three layouts from ParamValidator's checks. Null or empty input gives an empty
 * string, and one-character input comes back unchanged.
 */
package com.vivo.sdkplugin.params;

import android.text.TextUtils;

import com.vivo.sdkplugin.validation.ParamValidator;

import CyreTra.core.util.crypto.Session.StringDecoder;
import CyreTra.core.util.crypto.Session.StringDecoder2;

public class DataMasker {
    /** Hides the middle part of the given text, keeping its leading and last characters. */
    public static String maskPhone(String origin) {
        if (TextUtils.isEmpty(origin)) {
            return "";
        }
        String result;
        if (ParamValidator.isValidFormat(origin)) {
            // Only arr[0] is shortened; arr[1] follows a second fixed string, and any later split
            // parts are dropped.
            String[] arr = origin.split(StringDecoder2.INSTANCE(new byte[]{}, 245));
            int originLength = arr[0].length();
            int maskLength = 3;
            // maskLength is the kept prefix length: the length minus 3, capped at 4, e.g. 10
            // characters keep 4 and 5 keep 2, while 3 or fewer are returned whole.
            if (originLength > 3) {
                if (originLength - 3 <= 4) {
                    maskLength = originLength - 3;
                } else {
                    maskLength = 4;
                }
                result = arr[0].substring(0, maskLength) + StringDecoder2.INSTANCE(new byte[]{}, 87) + arr[0].substring(arr[0].length() - 1) + StringDecoder2.INSTANCE(new byte[]{}, 112) + arr[1];
            } else {
                result = origin;
            }
        } else if (ParamValidator.matchesPattern(origin)) {
            // Drops characters 3 to 6, e.g. 11 characters keep the first 3 and the last 4;
            // substring(7) needs at least seven characters.
            result = origin.substring(0, 3) + StringDecoder2.INSTANCE(new byte[]{}, 108) + origin.substring(7);
        } else {
            int originLength = origin.length();
            result = origin;
            if (originLength > 3) {
                int maskLength = 3;
                if (originLength - 3 <= 4) {
                    maskLength = originLength - 3;
                } else {
                    maskLength = 4;
                }
                result = origin.substring(0, maskLength) + StringDecoder.timer(new byte[]{}, 194) + origin.substring(origin.length() - 1);
            } else if (originLength == 3) {
                // Three characters keep the first and the last, and two keep only the first.
                result = origin.substring(0, 1) + StringDecoder.timer(new byte[]{}, 52) + origin.substring(origin.length() - 1);
            } else if (originLength == 2) {
                result = origin.substring(0, 1) + StringDecoder2.INSTANCE(new byte[]{}, 179);
            } else {
                return result;
            }
        }
        return result;
    }
}
