/*
 * Stores text in files under the app's private files directory in two formats: files encrypted by
 * CryptoUtil with the file name as its first argument, and a Base64 text file whose name comes
 * from a decoded constant. Readers return null when the file is absent or reading fails, and
 * writers return false on empty input or failure. readFile and writeEncryptedFile pass the same
 * name to decrypt and encrypt. The Base64 reader and writer each build their file name from their
 * own constant.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public class LocalFileStore {
    /**
     * Collects the whole file through a 1 KB buffer, decrypts it, and decodes the bytes with a
     * charset named by a constant; a missing file returns null before any stream is opened.
     */
    public static String readFile(Context context, String str) throws IOException {
        String result;
        Logger.i(StringDecoder.timer(new byte[0], 70), StringDecoder.timer(new byte[0], 154) + str);
        File existingFile = getExistingFile(context, str);
        if (existingFile == null) {
            Logger.e(StringDecoder.timer(new byte[0], 172), StringDecoder3.INSTANCE(new byte[0], 193));
            return null;
        }
        // Opened outside the try, so an exception from the constructor reaches the caller as an
        // IOException.
        FileInputStream fileInputStream = new FileInputStream(existingFile);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bArr = new byte[1024];
        try {
            while (true) {
                int read = fileInputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(bArr, 0, read);
            }
            // A null from decrypt gives a null result, not an empty string.
            byte[] decrypted = CryptoUtil.decrypt(str, byteArrayOutputStream.toByteArray());
            result = decrypted != null ? new String(decrypted, StringDecoder.timer(new byte[0], 43)) : null;
        } catch (Exception e) {
            Logger.e(StringDecoder3.INSTANCE(new byte[0], 245), StringDecoder.timer(new byte[0], 12) + e.toString());
            result = null;
        } finally {
            // Failures while closing are not caught here and propagate to the caller, discarding
            // the result.
            fileInputStream.close();
            byteArrayOutputStream.close();
        }
        Logger.i(StringDecoder3.INSTANCE(new byte[0], 167), StringDecoder.timer(new byte[0], 149));
        return result;
    }

    /**
     * Returns the file if it exists, otherwise a newly created empty file, or null if creation
     * fails or throws.
     */
    private static File getOrCreateFile(Context context, String str) {
        File file = new File(context.getApplicationContext().getFilesDir(), str);
        Logger.d(StringDecoder.timer(new byte[0], 99), StringDecoder3.INSTANCE(new byte[0], 151) + file.exists()
                + StringDecoder3.INSTANCE(new byte[0], 109) + file.getAbsolutePath());
        try {
            return file.exists() || file.createNewFile() ? file : null;
        } catch (IOException unused) {
            return null;
        }
    }

    /**
     * Unlike getOrCreateFile, never creates the file.
     */
    private static File getExistingFile(Context context, String str) {
        File file = new File(context.getApplicationContext().getFilesDir(), str);
        Logger.d(StringDecoder3.INSTANCE(new byte[0], 165), StringDecoder3.INSTANCE(new byte[0], 29) + file.exists()
                + StringDecoder3.INSTANCE(new byte[0], 95) + file.getAbsolutePath());
        if (file.exists()) {
            return file;
        }
        return null;
    }

    /**
     * Reads the whole file with a single read call into an array sized from the file length, then
     * Base64-decodes it. Any Exception closes the stream and returns null; other Throwables are
     * rethrown after closing.
     */
    public static String readDecodedContent(Context context) {
        FileInputStream fileInputStream = null;
        String decode;
        try {
            File file = new File(context.getApplicationContext().getFilesDir() + File.separator + StringDecoder3.INSTANCE(new byte[0], 183));
            if (!file.exists()) {
                return null;
            }
            fileInputStream = new FileInputStream(file);
            byte[] bArr = new byte[Long.valueOf(file.length()).intValue()];
            fileInputStream.read(bArr);
            // new String without a charset uses the platform default charset.
            decode = Base64Util.decode(new String(bArr));
        } catch (Exception unused) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException unused2) {
                    Logger.e(StringDecoder3.INSTANCE(new byte[0], 126), StringDecoder3.INSTANCE(new byte[0], 187));
                }
            }
            return null;
        } catch (Throwable th) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException unused2) {
                    Logger.e(StringDecoder.timer(new byte[0], 124), StringDecoder3.INSTANCE(new byte[0], 144));
                }
            }
            throw th;
        }
        // On success, a close failure is only logged and the decoded value is still returned.
        try {
            fileInputStream.close();
        } catch (IOException unused) {
            Logger.e(StringDecoder3.INSTANCE(new byte[0], 228), StringDecoder.timer(new byte[0], 150));
        }
        return decode;
    }

    /**
     * Null or empty input returns false without touching the file. Opening a FileOutputStream on
     * an existing file truncates it, so the new content replaces the old.
     */
    public static boolean writeEncodedContent(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String encode = Base64Util.encode(str);
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(context.getApplicationContext().getFilesDir() + File.separator + StringDecoder3.INSTANCE(new byte[0], 170));
            if (!file.exists()) {
                file.createNewFile();
            }
            fileOutputStream = new FileOutputStream(file);
            // getBytes without a charset uses the platform default, matching the reader's new
            // String.
            fileOutputStream.write(encode.getBytes());
            fileOutputStream.flush();
        } catch (Exception unused) {
            Logger.e(StringDecoder3.INSTANCE(new byte[0], 36), StringDecoder.timer(new byte[0], 26));
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException unused2) {
                    Logger.e(StringDecoder.timer(new byte[0], 73), StringDecoder.timer(new byte[0], 138));
                    return false;
                }
            }
            return false;
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException unused2) {
                    Logger.e(StringDecoder.timer(new byte[0], 35), StringDecoder.timer(new byte[0], 168));
                    return false;
                }
            }
            throw th;
        }
        // Returns true only when the close after the write also succeeds.
        try {
            fileOutputStream.close();
            return true;
        } catch (IOException unused) {
            Logger.e(StringDecoder3.INSTANCE(new byte[0], 131), StringDecoder.timer(new byte[0], 198));
            return false;
        }
    }

    /**
     * Logs the name and the content length, using 0 for null content. The file is created before
     * encryption, so an encryption failure can leave a new empty file, or an existing file
     * untouched, since no output stream has been opened yet.
     */
    public static boolean writeEncryptedFile(Context context, String str, String content) throws IOException {
        Logger.i(StringDecoder3.INSTANCE(new byte[0], 255), StringDecoder.timer(new byte[0], 67) + str + StringDecoder3.INSTANCE(new byte[0], 18) + (content == null ? 0 : content.length()));
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(content)) {
            Logger.e(StringDecoder3.INSTANCE(new byte[0], 63), StringDecoder3.INSTANCE(new byte[0], 156));
            return false;
        }
        File orCreateFile = getOrCreateFile(context, str);
        if (orCreateFile == null) {
            Logger.e(StringDecoder.timer(new byte[0], 99), StringDecoder3.INSTANCE(new byte[0], 10));
            return false;
        }
        byte[] encrypt;
        try {
            encrypt = CryptoUtil.encrypt(str, content);
        } catch (Exception unused) {
            Logger.e(StringDecoder.timer(new byte[0], 245), StringDecoder.timer(new byte[0], 215));
            return false;
        }
        InputStream inputStream = new ByteArrayInputStream(encrypt);
        // Truncates the file, and sits outside the try, so an IOException here reaches the caller
        // instead of returning false.
        OutputStream outputStream = new FileOutputStream(orCreateFile);
        byte[] bArr = new byte[1024];
        try {
            while (true) {
                int read = inputStream.read(bArr);
                // ByteArrayInputStream returns -1 once exhausted, so the loop ends after all
                // encrypted bytes are copied.
                if (read <= 0) {
                    break;
                }
                outputStream.write(bArr, 0, read);
            }
        } catch (Exception unused) {
            Logger.e(StringDecoder3.INSTANCE(new byte[0], 41), StringDecoder.timer(new byte[0], 160));
            // The finally block still closes both streams; if a close throws there, that
            // IOException reaches the caller in place of this false.
            return false;
        } finally {
            outputStream.close();
            inputStream.close();
        }
        Logger.i(StringDecoder3.INSTANCE(new byte[0], 119), StringDecoder3.INSTANCE(new byte[0], 111));
        return true;
    }
}
