// Stand-in for a hidden-string decoder: it decodes nothing and returns the bytes as UTF-8 text.
package ads.support.text.codec.impl;

import java.nio.charset.StandardCharsets;

public final class StringDecoder {

    public static String decode(byte[] data, int index) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
