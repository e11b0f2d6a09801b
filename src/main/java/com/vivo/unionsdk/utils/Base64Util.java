/*
 * Converts strings to and from Base64 text using Android's Base64 in DEFAULT mode. The charset for
 * turning the input string into bytes is named by StringDecoder.
 */
package com.vivo.unionsdk.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import stringguard.runtime.core.decode.impl.StringDecoder;
import stringguard.runtime.core.decode.impl.StringDecoder3;

public class Base64Util {
    public static String encode(String input) {
        try {
            return Base64.encodeToString(input.getBytes(StringDecoder.timer(new byte[]{}, 33)), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            Logger.info(
                    StringDecoder3.INSTANCE(new byte[]{}, 159),
                    StringDecoder3.INSTANCE(new byte[]{}, 53) + e.toString()
            );
            // If that charset is unsupported, the error is logged and the original input comes
            // back unchanged instead of null.
            return input;
        }
    }

    public static String decode(String input) {
        try {
            // Only the input's bytes use the named charset; the decoded bytes become a String in
            // the platform default charset.
            return new String(Base64.decode(input.getBytes(StringDecoder.timer(new byte[]{}, 107)), Base64.DEFAULT));
        } catch (UnsupportedEncodingException e) {
            Logger.info(
                    StringDecoder3.INSTANCE(new byte[]{}, 75),
                    StringDecoder.timer(new byte[]{}, 234) + e.toString()
            );
            return input;
        }
    }
}
