// Stand-in for a hidden-string decoder: it decodes nothing and returns the bytes as UTF-8 text.
package app.text.codec.core.impl;

import java.nio.charset.StandardCharsets;

public final class PackManager {

    public static String decodeSplitter(byte[] data, int index) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
