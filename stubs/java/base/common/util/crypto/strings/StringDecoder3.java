// Stand-in for a hidden-string decoder: it decodes nothing and returns the bytes as UTF-8 text.
package base.common.util.crypto.strings;

import java.nio.charset.StandardCharsets;

public final class StringDecoder3 {

    public static String decode(byte[] data, int index) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
