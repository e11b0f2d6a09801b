/*
 * Holds null-tolerant emptiness and blankness checks plus a byte-level text codec. encode flips
 * every bit of each byte and writes the bytes as hex; decode parses hex pairs back to bytes, flips
 * them again and builds a String with the platform default charset. A random lowercase-letter
 * generator and an id built from the current time and a random number round out the helpers.
 */
package com.vivo.mobilead.antifraud.io;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

public final class StringUtils {

    private final static String randomLetters(int chars){
        Random random = new Random();
        char[] cs = new char[chars];
        for (int i = 0; i < chars; i++) {
            // 97 is 'a', so nextInt(26) values 0 to 25 map to 'a' through 'z'; a draw of 25 gives
            // 122, which is 'z'.
            cs[i] = (char) (97 + random.nextInt(26));
        }
        return new String(cs);
    }

    // Hex string -> bytes, then each byte inverted
    public static String decode(String encoded) {
        return new String(invertBytes(hexToBytes(encoded)));
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length << 1);
        for (byte aByte : bytes) {
            int temp = aByte;
            // Byte values lie in -128 to 127, so this loop runs at most once; -1 becomes 255 and
            // is written as ff.
            while (temp < 0) {
                temp = 256 + temp;
            }
            if (temp < 16) sb.append(StringDecoder2.INSTANCE(new byte[]{94}, 110));
            sb.append(Integer.toString(temp, 16));
        }
        return sb.toString();
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static String generateUniqueId() {
        return String.format(Locale.CHINA,
                StringDecoder.timer(new byte[]{}, 193),
                System.currentTimeMillis(), new Random().nextInt(100000));
    }

    //反转byte
    private static byte[] invertBytes(byte[] bytes) {
        byte[] newBytes = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            newBytes[i] = (byte) (~bytes[i]);
        }
        return newBytes;
    }

    private static byte[] hexToBytes(final String hex) {
        byte[] temp = hex.getBytes();
        int len = temp.length;
        final byte[] b = new byte[len / 2];
        // Reads two characters per step, so an odd-length input makes the last slice run past the
        // end and throw. For example, 9e parses to 158 and is stored as byte -98.
        for (int i = 0; i < len; i += 2) {
            String val = new String(temp, i, 2);
            b[i / 2] = (byte) Integer.parseInt(val, 16);
        }
        return b;
    }

    private static boolean isNotBlank(String cs) {
        return !isEmpty(cs == null ? null : cs.trim());
    }

    private static boolean isBlank(String cs) {
        return isEmpty(cs == null ? null : cs.trim());
    }

    public static boolean isSameText(String first, String second) {
        return TextUtils.equals(first, second);
    }

    private static String trimToNull(final String str) {
        if (str == null) {
            return null;
        }
        // Only null input returns null; a whitespace-only string comes back empty.
        return str.trim();
    }

    private static String nullToEmpty(final String str) {
        return str == null ? "" : str;
    }

    // Inverts each byte, then writes it as hex
    private static String encode(String text) {
        // For the letter a, byte 0x61 inverts to 0x9e, so encode writes 9e, and decode of 9e
        // inverts back to a.
        byte[] bytes = invertBytes(text.getBytes());
        StringBuilder sb = new StringBuilder(bytes.length << 1);
        for (byte aByte : bytes) {
            int temp = aByte;
            while (temp < 0) {
                temp = 256 + temp;
            }
            if (temp < 16) sb.append(StringDecoder2.INSTANCE(new byte[]{74}, 122));
            sb.append(Integer.toString(temp, 16));
        }
        return sb.toString();
    }
}
