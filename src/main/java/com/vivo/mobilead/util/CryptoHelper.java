/*
 * getKey makes the 16-byte key lazily under the instance lock and hands out copies. Callers pass
 * that key back into encryptUrl or encryptParams. Both go through encrypt, so each value gets a
 * fresh IV from the shared SecureRandom.
 */
package com.vivo.mobilead.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts request URLs and parameters with AES-GCM under a session key made once per process.
 * Each result is Base64 (URL-safe, no padding) of a random 12-byte IV followed by the cipher text.
 */
public class CryptoHelper {
    private static final CryptoHelper INSTANCE = new CryptoHelper();
    private final SecureRandom random = new SecureRandom();
    /**
     * Null until the first getKey, then fixed for the life of the process.
     */
    private byte[] key;

    public static CryptoHelper getInstance() {
        return INSTANCE;
    }

    public synchronized byte[] getKey() {
        if (key == null) {
            key = new byte[16];
            random.nextBytes(key);
        }
        // A clone is returned, so a caller writing into the array cannot change the key that later
        // calls use.
        return key.clone();
    }

    public String encryptUrl(String url, byte[] key) throws Exception {
        return encrypt(url, key);
    }

    public Map<String, String> encryptParams(Map<String, String> params, byte[] key) throws Exception {
        Map<String, String> encrypted = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are encrypted as empty strings, so every key of the input map appears in
            // the output.
            encrypted.put(entry.getKey(), encrypt(entry.getValue() == null ? "" : entry.getValue(), key));
        }
        return encrypted;
    }

    private String encrypt(String plain, byte[] key) throws Exception {
        byte[] iv = new byte[12];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // doFinal appends a 128-bit tag to the cipher text. GCM must never reuse an IV under one
        // key, which is why each call draws a new random IV.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        // Example: "abc" is 3 bytes. That gives 12 IV + 3 cipher + 16 tag = 31 bytes, which encode
        // to 42 characters.
        return Base64.encodeToString(out, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
