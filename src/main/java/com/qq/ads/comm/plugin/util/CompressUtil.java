/*
 * GZIP-compresses and decompresses byte arrays in memory, answering null both for null input and
 * for any IOException, so callers cannot tell the two apart.
 */
package com.qq.ads.comm.plugin.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP compression applied before encryption and undone after decryption; null on failure.
 */
public class CompressUtil {

    public static byte[] compress(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(data);
            // close finishes the stream and writes the GZIP trailer; reading the bytes out before
            // it would give truncated data.
            gzip.close();
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    public static byte[] decompress(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            // Input without a GZIP header makes this constructor throw, and truncated input fails
            // inside the loop; both end as null.
            GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = gzip.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            gzip.close();
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
