// Stand-in for a hidden-string decoder: it decodes nothing and returns the bytes as UTF-8 text.
package CyreTra.util.util.crypto.Session;

import java.nio.charset.StandardCharsets;

public final class StringDecoder3 {

    public static String INSTANCE(byte[] data, int index) {
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String decode(byte[] data, int index) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
