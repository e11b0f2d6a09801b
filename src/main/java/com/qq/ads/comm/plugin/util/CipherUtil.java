/*
 * Encrypts and decrypts byte payloads in a framed format: two magic bytes, a version byte 0x01, a
 * type byte 0x02, then the cipher output of the compressed payload. encode compresses, encrypts
 * and prepends the header. decode checks the header, decrypts the rest and decompresses. Both
 * directions share one key and one transformation string, and each lazily creates one cached
 * Cipher guarded by the class lock.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import CyreTra.util.util.Session.Session.StringDecoder;
import CyreTra.util.util.Session.Session.StringDecoder3;

public class CipherUtil {

    /**
     * First two bytes of every encoded payload; decode compares them byte by byte.
     */
    private static final byte[] MAGIC_HEADER = new byte[] {(byte) 0x5B,
            (byte) 0xC2};

    public final static String TRANSFORMATION = String.format(StringDecoder3.INSTANCE(new byte[]{}, 189),
        StringDecoder3.INSTANCE(new byte[]{}, 167));

    /**
     * Decoded once at class load; getKey hands this same array to both key specs.
     */
    public final static byte[] KEY_BYTES = Base64.decode(
        StringDecoder.timer(new byte[]{},
            6),
        Base64.DEFAULT);

    /**
     * Each cipher is cached only after a successful init. While it is null, every call retries
     * creation.
     */
    private static Cipher encryptCipher;
    private static Cipher decryptCipher;

    public static class CipherException extends Exception {
        public CipherException(String msg, Throwable e) {
            super(msg, e);
        }
    }

    public static class CipherInitException extends Exception {
        public CipherInitException(String msg, Throwable e) {
            super(msg, e);
        }
    }

    /**
     * Creates and caches the decrypt cipher under the class lock. A failed getInstance or init is
     * wrapped in CipherInitException, and nothing is cached.
     */
    private static Cipher getDecryptCipher() throws CipherInitException {
        synchronized (CipherUtil.class) {
            Cipher cipher = decryptCipher;
            if (cipher == null) {
                try {
                    cipher = Cipher.getInstance(TRANSFORMATION);
                    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(
                        getKey(), StringDecoder
                        .timer(
                            new byte[]{},
                            253)));
                    decryptCipher = cipher;
                } catch (Exception e) {
                    throw new CipherInitException(
                        StringDecoder
                            .timer(new byte[]{},
                                103),
                        e);
                }
            }
            return cipher;
        }
    }

    private static byte[] decryptRaw(byte[] data) throws CipherInitException {
        Cipher cipher = getDecryptCipher();

        try {
            // A Cipher is not thread-safe, so doFinal runs under the same lock. After doFinal the
            // cipher returns to its initialized state and can be reused. Any failure here, such as
            // bad padding, is also reported as CipherInitException.
            synchronized (CipherUtil.class) {
                return cipher.doFinal(data);
            }
        } catch (Exception e) {
            throw new CipherInitException(StringDecoder3.INSTANCE(new byte[]{}, 23), e);
        }
    }

    @SuppressLint("TrulyRandom")
    private static Cipher getEncryptCipher() throws CipherInitException {
        synchronized (CipherUtil.class) {
            Cipher cipher = encryptCipher;
            if (cipher == null) {
                try {
                    cipher = Cipher.getInstance(TRANSFORMATION);
                    cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(
                            getKey(),StringDecoder3.INSTANCE(new byte[]{}, 50)));
                    encryptCipher = cipher;
                } catch (Exception e) {
                    throw new CipherInitException
                        (StringDecoder3.INSTANCE(new byte[]{}, 14), e);
                }
            }
            return cipher;
        }
    }

    private static byte[] encryptRaw(byte[] data) throws CipherInitException {
        Cipher cipher = getEncryptCipher();

        try {
            synchronized (CipherUtil.class) {
                return cipher.doFinal(data);
            }
        } catch (Exception e) {
            throw new CipherInitException(StringDecoder3.INSTANCE(new byte[]{}, 207), e);
        }
    }

    private static byte[] getKey() {
        return KEY_BYTES;
    }

    public static byte[] encode(byte[] data) throws CipherException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        DataOutputStream boDout = new DataOutputStream(bao);
        try {

            boDout.write(MAGIC_HEADER);

            boDout.writeByte(0x01);// 版本号
            boDout.writeByte(0x02);// 类型

            // Compression happens before encryption, so decode must decrypt first and decompress
            // second.
            byte[] enc = encryptRaw(compress(data));
            boDout.write(enc);

            // Closing flushes the data stream so that toByteArray sees every written byte.
            boDout.close();

            // Example: if encryption yields 16 bytes, the result is 20 bytes: 5B C2 01 02 followed
            // by those 16.
            return bao.toByteArray();
        } catch (Exception e) {
            throw new CipherException(
                StringDecoder
                    .timer(
                        new byte[]{},
                        37),
                e);
        }
    }

    /**
     * The target API covers Arrays.copyOfRange, which Android added in API 9.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static byte[] decode(byte[] data) throws CipherException {
        // Four header bytes are the minimum, so null or shorter input fails before any stream is
        // read.
        if (data == null || data.length < 4) {
            throw new CipherException
                (StringDecoder3.INSTANCE(new byte[]{}, 115), null);
        }

        try {
            DataInputStream din = new DataInputStream(
                    new ByteArrayInputStream(data));

            byte[] magic = new byte[4];
            // A byte array stream holding at least four bytes fills all four in one read. All four
            // header bytes must match before the remainder, from index 4, is decrypted.
            if (din.read(magic) >= 4 && MAGIC_HEADER[0] == magic[0]
                && MAGIC_HEADER[1] == magic[1] && 0x01 == magic[2]
                && 0x02 == magic[3]) {
                return decompress(decryptRaw(Arrays.copyOfRange(
                        data, 4,
                        data.length)));
            } else {
                // This exception is caught by the handler below, so callers see it only as the
                // cause of the outer CipherException.
                throw new CipherException(
                    StringDecoder
                        .timer(
                            new byte[]{},
                            42), null);
            }
        } catch (Exception e) {
            throw new CipherException
                (StringDecoder3
                        .INSTANCE(new byte[]{},
                        4), e);
        }
    }

    private static byte[] decompress(byte[] bytes) {
        return CompressUtil.decompress(bytes);
    }

    private static byte[] compress(byte[] data) {
        return CompressUtil.compress(data);
    }

}
