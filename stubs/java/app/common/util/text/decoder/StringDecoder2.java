// Stand-in for a hidden-string decoder: it decodes nothing and returns the bytes as UTF-8 text.
package app.common.util.text.decoder;

import java.nio.charset.StandardCharsets;

public final class StringDecoder2 {

    public static String decode(byte[] data, int index) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
