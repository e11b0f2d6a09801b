package app.pelrevo;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Turns a name into text fit for a file path (URL-safe Base64, no padding).
 */
public class Base64Codec {

    public static String decode(String name) {
        return Base64.encodeToString(name.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
