/*
 * Static helpers, with no state of their own, for packing data and reading files. Bytes are
 * gzipped and then Base64-encoded for sending, names are hashed to hex MD5 to serve as store
 * names, and files are read whole as UTF-8 text. The permission check reads
 * AppContextHolder.context, so it answers false until that is set.
 */
package com.vivo.mobilead.antifraud.io;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.vivo.mobilead.antifraud.device.ReportInfo;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.GZIPOutputStream;

public final class ByteEncoder {

    // gzip, then Base64 without line breaks
    public static String encode(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        try {
            gzip.write(data);
        } finally {
            // Closing the gzip stream writes its trailer, so the buffer must be read only after
            // close; reading it earlier would give truncated data.
            gzip.close();
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static Object serialize(ReportInfo reportInfo) throws JSONException {
        return reportInfo.toJsonObject();
    }

    // Turns a name into the hex MD5 used as a store name
    public static String decode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte is masked to 0..255 and written as two lowercase hex digits, so byte
                // -1 becomes ff and a 16-byte digest gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // The result is null, not empty, when MD5 is unavailable or when text is null (the
            // NullPointerException is caught above).
            return null;
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    // Whether this app holds the given permission
    public static boolean isAllowed(String permission) {
        Context context = AppContextHolder.context;
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            // The whole file is gathered in memory before being decoded as UTF-8, so a multibyte
            // character split across two reads still decodes correctly.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            closeQuietly(in);
        }
    }
}
