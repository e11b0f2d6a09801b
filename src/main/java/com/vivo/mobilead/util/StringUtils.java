/*
 * Scans text code point by code point for the Han script.
 */
package com.vivo.mobilead.util;

public class StringUtils {

    // true when the text holds a CJK ideograph
    public static boolean containsChinese(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // Han covers Chinese characters, Japanese kanji and Korean hanja alike. Kana or hangul
            // alone give false.
            if (Character.UnicodeScript.of(text.codePointAt(i)) == Character.UnicodeScript.HAN) {
                return true;
            }
        }
        return false;
    }
}
