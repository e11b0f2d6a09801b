/*
 * Hashes a file's contents into an uppercase hex string and extracts path entries from the text
 * form of this class's class loader. hashFile streams the file through a MessageDigest and passes
 * the digest bytes to toHex. Read or setup failures are logged through SecLog and give an empty
 * string. isEmpty is a separate null-or-empty check on a byte array.
 */
package com.vivo.secboxsdk.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public class FileHasher {

    /**
     * Returns null when there is no class loader or when the marker is absent from its toString()
     * text. Otherwise it trims the text from the marker on, strips two patterns and splits what
     * remains.
     */
    public static String[] getClassLoaderPaths(){
        ClassLoader loader = FileHasher.class.getClassLoader();
        if (loader == null){
            return null;
        }

        String tmp = loader.toString();
        int index = tmp.indexOf(StringDecoder.timer(new byte[]{}, 6));
        if (index != -1) {
            tmp = tmp.substring(index);
            // replace removes a literal substring, while replaceAll on the next line treats its
            // argument as a regex.
            tmp = tmp.replace(StringDecoder3.INSTANCE(new byte[]{}, 146), "");
            tmp = tmp.replaceAll(StringDecoder3.INSTANCE(new byte[]{}, 132), "");
            return tmp.split(StringDecoder3.INSTANCE(new byte[]{}, 65));
        }
        return null;
    }

    /**
     * Masking with 255 maps signed bytes into 0 to 255, so byte -1 becomes 255, then "ff", then
     * "FF" after the final upper-casing. Single-character results get a fixed prefix so every byte
     * takes the same width.
     */
    private static String toHex(byte[] buffer) {
        StringBuffer sb = new StringBuffer();
        int length = buffer.length;
        for (int i = 0; i < length; i++) {
            String up=Integer.toHexString(buffer[i] & 255);
            if (up.length() == 1) {
                sb.append(StringDecoder3.INSTANCE(new byte[]{}, 169));
            }
            sb.append(up);
        }
        return sb.toString().toUpperCase();
    }

    /**
     * A missing path or a directory fails isFile() and returns "" without opening anything.
     */
    public static String hashFile(File file) {
        if (!file.isFile()) {
            return "";
        }
        FileInputStream fis = null;
        MessageDigest messagedigest;
        byte[] buffer = new byte[20480];
        try {
            messagedigest= MessageDigest.getInstance(StringDecoder.timer(new byte[]{}, 157));

            fis=new FileInputStream(file);
            int len;
            // Only len bytes are digested because the last read may fill just part of the buffer.
            // A 50000-byte file is read as 20480, 20480 and 9040.
            while ((len=fis.read(buffer)) != -1) {
                messagedigest.update(buffer, 0, len);
            }
        }catch (Exception e){
            // The stream is closed and "" is returned after logging. If the logging call itself
            // throws, the inner handler still closes the stream before rethrowing.
            try {
                SecLog.logErrorWithThrowable(StringDecoder3.INSTANCE(new byte[]{},225),new StringBuilder(StringDecoder3.INSTANCE(new byte[]{},7)).
                        append(e.getMessage()).toString(),e);
            } catch (Throwable th) {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e2) {
                        SecLog.logErrorWithThrowable(StringDecoder3.INSTANCE(new byte[]{}, 18)
                                ,new StringBuilder(StringDecoder.timer(new byte[]{}, 135)).append(e2.getMessage()).toString(),e2);
                    }
                }
                throw th;
            }
            if (fis != null) {
                try {
                    fis.close();
                }catch (IOException e2) {
                    SecLog.logErrorWithThrowable(StringDecoder3.INSTANCE(new byte[]{},247)
                            ,new StringBuilder(StringDecoder.timer(new byte[]{}, 48)).append(e2.getMessage()).toString(),e2);
                }
            }
            return "";
        } catch (Throwable th) {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e2) {
                    SecLog.logErrorWithThrowable(StringDecoder3.INSTANCE(new byte[]{}, 18)
                            ,new StringBuilder(StringDecoder.timer(new byte[]{}, 135)).append(e2.getMessage()).toString(),e2);
                }
            }
            throw th;
        }
        // Reached only after the read loop finished, so fis is non-null and the digest covers the
        // whole file.
        try {
            fis.close();
        } catch (IOException e) {
            SecLog.logErrorWithThrowable(StringDecoder3.INSTANCE(new byte[]{}, 55)
                    ,new StringBuilder(StringDecoder3.INSTANCE(new byte[]{}, 252)).append(e.getMessage()).toString(),e);
        }
        return toHex(messagedigest.digest());
    }

    public static boolean isEmpty(byte[] variable){
        return variable == null || variable.length == 0;
    }
}
