/*
 * Hashes a string's bytes with a MessageDigest algorithm named by the StringDecoder.timer result
 * and returns the digest as lowercase hexadecimal text, two characters per digest byte.
 */
package com.vivo.mobilead.request;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import CyreTra.util.util.crypto.Session.StringDecoder;

public class DigestUtil {

    public static final String toHexDigest(String param) throws NoSuchAlgorithmException {
        char[] hex = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        try {
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // where that default differs.
            byte[] bytes = param.getBytes();
            MessageDigest md = MessageDigest.getInstance(StringDecoder.timer(new byte[]{57, 114, 75, 72, 10}, 187));
            md.update(bytes);
            byte[] digest = md.digest();
            char[] c = new char[digest.length * 2];
            int k = 0;
            byte[] tmp = digest;
            int len = digest.length;

            for (int i = 0; i < len; ++i) {
                byte b = tmp[i];
                // The unsigned shift and mask keep both indices in 0..15 even for negative bytes;
                // for example byte 0x3C gives hex[3] and hex[12], later lowercased to "3c".
                c[k++] = hex[b >>> 4 & 15];
                c[k++] = hex[b & 15];
            }

            return new String(c).toLowerCase();
        } catch (Exception e) {
            throw e;
        }
    }
}
