/*
 * Stores string pages as UTF-8 files in one folder, each file named by the SHA-256 hex of its key.
 * put writes the callback's content, then trims the folder by deleting files oldest-modified first
 * until their total size is within maxLength. Reads go through getEntry, which treats a file's
 * modification time as its creation time and deletes the file once it is older than expireTime;
 * getString can skip that check. Every public method is synchronized on the cache, so a write and
 * its trim never interleave with a read.
 */
package com.vivo.mobilead.cache;

import android.content.Context;

import com.vivo.mobilead.util.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Pages kept as files in one folder, one file per key. An entry older than the expiry time is
 * dropped when read; after each put the oldest files go until the folder fits the length limit.
 */
public class DiskCache {
    private final File dir;
    private final int maxLength;
    private final long expireTime;

    private DiskCache(Builder builder) {
        this.dir = builder.cacheDir;
        this.maxLength = builder.maxLength;
        this.expireTime = builder.expireTime;
    }

    public static class Builder {
        private File cacheDir;
        /**
         * The defaults are 10 * 1024 * 1024 = 10485760 bytes and 7 days = 604800000 ms.
         */
        private int maxLength = 10 * 1024 * 1024;
        private long expireTime = 7L * 24 * 60 * 60 * 1000;

        public Builder(Context context) {
            this.cacheDir = new File(context.getCacheDir(), "disk_cache");
        }

        public Builder setCacheDir(File cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        // the largest total size of the stored contents, in bytes
        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        // how long an entry stays valid, in days
        public Builder setExpireTime(long expireDays) {
            // Days become milliseconds in long arithmetic: 2 days gives 2 * 86400000 = 172800000
            // ms.
            this.expireTime = expireDays * 24 * 60 * 60 * 1000;
            return this;
        }

        public DiskCache build() {
            return new DiskCache(this);
        }
    }

    private File fileOf(String key) {
        try {
            // SHA-256 gives 32 bytes, so the name is 64 lowercase hex characters whatever the key
            // holds; if the digest throws, the key's hashCode names the file instead.
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : hash) {
                name.append(String.format("%02x", b & 0xff));
            }
            return new File(dir, name.toString());
        } catch (Exception e) {
            return new File(dir, String.valueOf(key.hashCode()));
        }
    }

    public synchronized CacheEntry getEntry(String key) {
        if (key == null) {
            return null;
        }
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        long createdAt = file.lastModified();
        long now = System.currentTimeMillis();
        // Age is measured from the last write, so a new put of the same key restarts its lifetime.
        if (now - createdAt > expireTime) {
            file.delete();
            return null;
        }
        try {
            // lastAccess is just the read time; nothing is written back to the file.
            return new CacheEntry(key, createdAt, read(file), now);
        } catch (IOException e) {
            return null;
        }
    }

    public synchronized String getString(String key, boolean dropExpired) {
        if (key == null) {
            return "";
        }
        // With false the file's text is returned even past expiry and stays on disk; a miss or a
        // read error gives "" rather than null.
        if (dropExpired) {
            CacheEntry entry = getEntry(key);
            return entry == null ? "" : entry.content;
        }
        try {
            File file = fileOf(key);
            return file.isFile() ? read(file) : "";
        } catch (IOException e) {
            return "";
        }
    }

    public synchronized void put(String key, CacheCallback callback) {
        String content = callback.getContent();
        if (key == null || content == null) {
            return;
        }
        // When the folder is missing and mkdirs fails, the content is dropped without an error.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File file = fileOf(key);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // The partial file is removed so a later read cannot return cut-off content.
            file.delete();
        } finally {
            IoUtils.closeQuietly(out);
        }
        trim();
    }

    public synchronized void remove(String key) {
        if (key != null) {
            fileOf(key).delete();
        }
    }

    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        // Sorts by lastModified ascending, so the least recently written files come first and are
        // deleted first.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // With maxLength 10 MB and files of 4, 5 and 3 MB from oldest: the total is 12 MB, the 4
        // MB file goes, 8 MB remains and the loop stops.
        for (int i = 0; i < files.length && total > maxLength; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    private static String read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            // The buffer is sized from the file's length; if the stream ends early, only the bytes
            // actually read are decoded.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } finally {
            IoUtils.closeQuietly(in);
        }
    }
}
