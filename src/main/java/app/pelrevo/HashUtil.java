/*
 * Hashes text to a 32-character lowercase hex MD5 string, two digits per digest byte.
 */
package app.pelrevo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Hex MD5 of a text: the cache file name for a URL.
 */
public class HashUtil {

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps the signed byte to 0..255, so -1 prints as "ff".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            // Without MD5 it falls back to the decimal String.hashCode, which may be negative.
            return String.valueOf(text.hashCode());
        }
    }
}
