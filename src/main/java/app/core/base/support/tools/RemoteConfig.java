package app.core.base.support.tools;

import android.util.Base64;

/**
 * Base64 text of bytes, on one line.
 */
public class RemoteConfig {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
