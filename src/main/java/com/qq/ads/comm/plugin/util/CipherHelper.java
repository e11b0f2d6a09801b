/*
 * Resolves two string constants when the class loads. It also exposes string and byte-array
 * transforms, each of which passes a fixed numeric selector and its argument to
 * gdtadv.getobjresult and casts the result.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import textcodec.runtime.core.decode.impl.StringDecoder;
import textcodec.runtime.core.decode.impl.StringDecoder2;

import yaq.gdtadv;

public class CipherHelper {
    /**
     * Built once at class initialization from two decoded strings.
     */
    private static final String formatTemplate = String.format(StringDecoder.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 230));
    /**
     * Read once during class initialization, so later changes to this SM setting are not seen, and
     * GDTADManager must be ready before first use.
     */
    private static final String smConfigValue = GDTADManager.getInstance().getSM().getString(StringDecoder.decode(new byte[]{}, 134));
    /**
     * A null or empty SM value falls back to the built-in default.
     */
    public static final String activeValue = (!TextUtils.isEmpty(smConfigValue) ? smConfigValue : StringDecoder2.decode(new byte[]{-32}, 209));

    private static String fetchLocalValue() {
        return (String) gdtadv.getobjresult(175, 1);
    }

    public static String getEncodedValue(String value) {
        return (String) gdtadv.getobjresult(176, 1, value);
    }

    /**
     * The private byte variants declare the javax.crypto checked exceptions and pass the array
     * wrapped in an Object[].
     */
    private static byte[] runCipherBytes(byte[] data) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return (byte[]) gdtadv.getobjresult(177, 1, new Object[]{data});
    }

    public static String transformString(String value) {
        return (String) gdtadv.getobjresult(178, 1, value);
    }

    private static byte[] transformBytes(byte[] data) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return (byte[]) gdtadv.getobjresult(179, 1, new Object[]{data});
    }

}
