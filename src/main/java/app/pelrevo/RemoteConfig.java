package app.pelrevo;

import android.util.Base64;

/**
 * Decodes the Base64 text of a stored config.
 */
public class RemoteConfig {

    public static byte[] decode(String text) {
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}
