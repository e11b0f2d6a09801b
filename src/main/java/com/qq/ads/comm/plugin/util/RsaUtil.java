/*
 * Encrypts a string with a built-in public key and returns the ciphertext as single-line Base64.
 * encryptToBase64 converts the text to bytes, has encryptWithPublicKey build the key and cipher
 * and encrypt the bytes block by block, then encodes the concatenated output.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public class RsaUtil {
    public static String encryptToBase64(String msg) {
        // getBytes uses the platform default charset.
        byte[] bytes = msg.getBytes();
        // Stays empty if encryption throws, so a failure is only logged and the method returns the
        // encoding of an empty array.
        byte[] result = new byte[0];
        try {
            result = encryptWithPublicKey(bytes, StringDecoder3.decode(new byte[]{}, 138));
        } catch (Exception e) {
            Logger.log(StringDecoder.decode(new byte[]{}, 59) + e.getMessage(), new Object[0]);
        }
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    private static byte[] encryptWithPublicKey(byte[] bytes, String key) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException {
        // The key string is Base64 of an X.509 SubjectPublicKeyInfo encoding, the form
        // X509EncodedKeySpec expects.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT));
        KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder.decode(new byte[]{}, 46));
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 21));
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        int len = bytes.length;
        int i = 0;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] cache;
        // Encrypt the input in blocks of at most 245 bytes
        while ((len - i * 245) > 0) {
            // Each doFinal encrypts one block and resets the cipher for the next. For 600 bytes, i
            // = 0, 1, 2 encrypt 245, 245 and 110 bytes and the loop stops at i = 3; empty input
            // skips the loop and returns an empty array.
            if ((len - i * 245) > 245) {
                cache = cipher.doFinal(bytes, i * 245, 245);
            } else {
                cache = cipher.doFinal(bytes, i * 245, len - i * 245);
            }
            byteArrayOutputStream.write(cache, 0, cache.length);
            i++;
        }
        byte[] encryptedData = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        return encryptedData;
    }
}
