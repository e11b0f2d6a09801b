/*
 * Encrypts strings to Base64 ciphertext and decrypts them back, using one key string padded or cut
 * to 16 bytes. Those same 16 bytes serve as both the key and the IV. The encrypt path encodes the
 * text with charset, encrypts it, then Base64-encodes with NO_WRAP, and decryptBase64 reverses
 * those steps. Failures return "" or null instead of throwing.
 */
package app.pelrevo;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.strings.common.support.decoder.AltStringDecoder;
import app.strings.common.support.decoder.StringDecoder;

public class StringCipher {
    /**
     * Built at class load from StringDecoder index 51, and used by encrypt and padKey.
     */
    public static Charset charset = Charset.forName(StringDecoder.decode(new byte[]{}, 51));

    static {
        // The results are discarded, so these calls only run once when the class loads.
        StringDecoder.decode(new byte[]{}, 188);
        AltStringDecoder.decode(new byte[]{}, 130);
    }

    public static String decryptBase64(String str, String key) {
        // Both null and empty input give "".
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            byte[] encodeBytes = str.getBytes();
            //Base64解码
            byte[] decodeBytes = Base64.decode(encodeBytes, Base64.NO_WRAP);
            if (decodeBytes != null) {
                byte[] decryptBytes = decrypt(decodeBytes, key);
                if (decryptBytes != null) {
                    // Built with the platform default charset, not the charset field that encrypt
                    // uses.
                    return new String(decryptBytes);
                }
            }
        } catch (Exception e) {

        }

        return "";
    }

    public static byte[] decrypt(byte[] byteArray, String key) {
        try {
            byte[] realKey = padKey(key);
            // The algorithm and transformation names come from indices 34 and 213, while encrypt
            // uses 189 and 21. A round trip only works if both pairs resolve to the same cipher.
            SecretKeySpec skeySpec = new SecretKeySpec(realKey, AltStringDecoder.decode(new byte[]{}, 34));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 213));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(realKey));
            return cipher.doFinal(byteArray);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String encryptBase64(String str, String key) {
        // encrypt returns null on any failure, including a null str or key, and this method turns
        // that into "".
        byte[] encryptBytes = encrypt(str, key);
        if (encryptBytes != null) {
            byte[] encodeBytes = Base64.encode(encryptBytes, Base64.NO_WRAP);
            return new String(encodeBytes);
        }
        return "";
    }

    public static byte[] encrypt(String sSrc, String key) {
        try {
            byte[] realKey = padKey(key);
            SecretKeySpec skeySpec = new SecretKeySpec(realKey, AltStringDecoder.decode(new byte[]{}, 189));
            Cipher cipher = Cipher.getInstance(AltStringDecoder.decode(new byte[]{}, 21));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(realKey));
            return cipher.doFinal(sSrc.getBytes(charset));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    // Truncates or pads the key to 16 bytes, padding with '0'
    public static byte[] padKey(String localKey) {
        // A null key throws here, which encrypt and decrypt catch and turn into null.
        byte[] keyBytes = localKey.getBytes(charset);
        byte[] realKey = new byte[16];
        for (int i = 0; i < realKey.length; i++) {
            if (keyBytes.length > i) {
                realKey[i] = keyBytes[i];
            } else {
                // For example, "abc" becomes 'a','b','c' followed by 13 bytes of 0x30, and a
                // 20-byte key keeps only its first 16 bytes, which can split a multi-byte
                // character.
                realKey[i] = 0x30;
            }
        }
        return realKey;
    }
}
