/*
 * Encrypts a string and decrypts bytes with a javax.crypto Cipher keyed by the raw bytes of a key
 * string. The algorithm and transformation names come from StringDecoder. Each call builds its own
 * key spec and Cipher, so no state is shared between calls.
 */
package com.vivo.unionsdk.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import stringguard.runtime.core.decode.impl.StringDecoder;
import stringguard.runtime.core.decode.impl.StringDecoder3;

/**
 * 加密解密的工具
 */
public class CryptoUtil {
    public static byte[] encrypt(String key, String src) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // The key string's bytes are used directly as the key, so their length must suit the
        // algorithm or init throws InvalidKeyException.
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), StringDecoder.timer(new byte[]{}, 132));
        Cipher cipher = Cipher.getInstance(StringDecoder.timer(new byte[]{}, 129));
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        // doFinal processes the whole input in one step after the plaintext is turned into bytes
        // with a charset named by StringDecoder.
        return cipher.doFinal(src.getBytes(StringDecoder.timer(new byte[]{}, 181)));
    }

    public static byte[] decrypt(String key, byte[] b) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), StringDecoder.timer(new byte[]{}, 141));
        Cipher cipher = Cipher.getInstance(StringDecoder3.INSTANCE(new byte[]{}, 33));
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        // Returns the raw plaintext bytes, so turning them back into a string is left to the
        // caller.
        return cipher.doFinal(b);
    }
}
