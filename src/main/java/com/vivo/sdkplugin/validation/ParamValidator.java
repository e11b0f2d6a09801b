/*
 * Static checks that match whole strings against fixed regular expressions. isValidFormat rejects
 * empty input and input lacking a required substring before running its pattern, while
 * matchesPattern applies its pattern directly.
 */
package com.vivo.sdkplugin.validation;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public class ParamValidator {

    public static boolean isValidFormat(String url) {
        if (TextUtils.isEmpty(url) || !url.contains(StringDecoder.timer(new byte[]{},178))) {
            return false;
        }
        Pattern p = Pattern.compile(StringDecoder3.INSTANCE(new byte[]{},167));
        Matcher m = p.matcher(url);
        // matches() needs the whole string to fit the pattern, not just a part of it.
        return m.matches();
    }

    public static boolean matchesPattern(String kvPair) {
        // Callers must pass non-null input: there is no empty check here, and Pattern.matcher
        // throws on null.
        Pattern p = Pattern.compile(StringDecoder3.INSTANCE(new byte[]{},39));
        Matcher m = p.matcher(kvPair);
        return m.matches();
    }
}
