/*
 * Decodes color strings and parses them into ARGB ints, which are held as constants computed once
 * when the class loads.
 */
package com.vivo.ad.color;

import android.graphics.Color;

import util.crypto.session.strings.codec.StringDecoder;
import util.crypto.session.strings.codec.StringDecoder2;

public class ColorPalette {
    static {
        // parsed but not stored
        parseColor(StringDecoder2.decode(new byte[]{}, 26));
    }

    public final static int accentColor = parseColor(StringDecoder.decode(new byte[]{}, 28));
    public final static int backgroundColor = parseColor(StringDecoder2.decode(new byte[]{}, 99));
    public final static int borderColor = parseColor(StringDecoder.decode(new byte[]{}, 155));

    /**
     * Delegates to Color.parseColor, which throws IllegalArgumentException on an unreadable
     * string. When that happens inside a field initializer, class initialization fails.
     */
    public static int parseColor(String color) {
        return Color.parseColor(color);
    }
}
