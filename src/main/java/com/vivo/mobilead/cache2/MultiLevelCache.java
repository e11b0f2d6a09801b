/*
 * Keeps downloaded content on disk in three size-capped DiskLruCache stores, plus a folder of
 * unzipped directories, all under the app's cache directory and behind one process-wide instance.
 * init must run first: it opens the stores and fills an in-memory LRU map from each hashed key to
 * its directory path. Methods that guard against a null store report a miss instead. hashKey turns
 * every caller key into a hex digest before it reaches a store, so the same key lands in the same
 * entry on each run. Writers stream bytes into an entry and commit it, while readers open a
 * snapshot, use value 0, and close the stream and then the snapshot on every exit path.
 */
package com.vivo.mobilead.cache2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.unified.base.callback.SdkLauncher;
import com.vivo.mobilead.util.ImageLoadTask;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.TaskExecutor2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import CyreTra.util.crypto.Session.StringDecoder;
import CyreTra.util.crypto.Session.StringDecoder2;

public class MultiLevelCache {

    /**
     * Tag for every log line written here; getTag hands the same value to the anonymous LruCache
     * subclass built in openCache.
     */
    private static final String TAG = StringDecoder.timer(new byte[]{}, 124);

    /**
     * Primary store, opened by init with the largest cap, and the only one that the read, decode,
     * length and sample-size methods use. It stays null if init has not run or opening threw.
     */
    private DiskLruCache firstCache;
    /**
     * Written only through putSecond and read only through containsSecond and getSecondPath; null
     * when never opened.
     */
    private DiskLruCache secondCache;
    /**
     * Same role as secondCache, for putThird, containsThird and getThirdPath.
     */
    private DiskLruCache thirdCache;

    /**
     * Maps a hashed key to the absolute path of its unzipped directory under cacheDir. It is
     * capped by entry count, and removal by eviction also deletes the directory, so losing a
     * mapping this way removes the data on disk as well.
     */
    private LruCache<String, String> pathCache;

    /**
     * Root folder of the unzipped directories. putFile names each child by its hashed key, which
     * is what lets openCache rebuild pathCache from child names.
     */
    private File cacheDir;

    public static String getTag() {
        return TAG;
    }

    /**
     * Holds the single instance; the JVM creates INSTANCE the first time the holder class is
     * touched, so construction is lazy and needs no locking.
     */
    public static class InstanceHolder {
        private static final MultiLevelCache INSTANCE = new MultiLevelCache();

        public static MultiLevelCache getInstance() {
            return INSTANCE;
        }
    }

    public static MultiLevelCache getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Private so the holder's INSTANCE is the only object; it opens nothing, leaving every store
     * null until init.
     */
    private MultiLevelCache() {
    }

    /**
     * Opens the three disk stores and the unzip folder in turn, and each call stands alone, so a
     * failure leaves only that one field null. getPath dereferences pathCache and cacheDir without
     * a guard, so it needs this to have run.
     */
    public void init(Context context) {
        String firstDir = StringDecoder.timer(new byte[]{}, 159);
        // Caps are 20971520 (20 × 1024 × 1024) for the first store and 10485760 (10 × 1024 × 1024)
        // for the second and third. Each store uses version 1 and one value per entry, which is
        // why every read and write uses index 0.
        openCache(1, context, firstDir, 1, 1, 20971520L);
        String secondDir = StringDecoder.timer(new byte[]{}, 75);
        openCache(2, context, secondDir, 1, 1, 10485760L);
        String thirdDir = StringDecoder2.INSTANCE(new byte[]{}, 213);
        openCache(3, context, thirdDir, 1, 1, 10485760L);
        String pathDir = StringDecoder2.INSTANCE(new byte[]{}, 66);
        // Type 4 opens no DiskLruCache: the 50 becomes the entry count of pathCache, so at most 50
        // unzipped directories stay mapped before the oldest is evicted and deleted.
        openCache(4, context, pathDir, 1, 1, 50L);
    }

    /**
     * Streams the input into the first store under the hashed key through writeEntry; returns
     * false when the store is null or the copy fails. putSecond and putThird do the same for their
     * stores.
     */
    public boolean putFirst(String key, InputStream inputStream) {
        return writeEntry(this.firstCache, key, inputStream);
    }

    public boolean putSecond(String key, InputStream inputStream) {
        return writeEntry(this.secondCache, key, inputStream);
    }

    public boolean putThird(String key, InputStream inputStream) {
        return writeEntry(this.thirdCache, key, inputStream);
    }

    /**
     * Unzips the stream into cacheDir under the hashed key and records the path in pathCache. Any
     * exception gives false, including the one from a null pathCache before init.
     */
    public boolean putFile(String key, InputStream inputStream) {
        try {
            String hashKey = hashKey(key);
            // An existing non-empty mapping returns true before the stream is read, so the
            // caller's stream is left untouched in that case.
            if (!TextUtils.isEmpty(this.pathCache.get(hashKey))) {
                return true;
            }
            String path = this.cacheDir.getAbsolutePath().concat(File.separator).concat(hashKey);
            // Only a successful unzip is recorded in pathCache.
            if (FileUtils.unzip(path, inputStream)) {
                this.pathCache.put(hashKey, path);
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Asks the first store for the file of value 0 under the hashed key; any exception, including
     * one from a null store, is logged and gives null.
     */
    public File getFile(String key) {
        try {
            String hashKey = hashKey(key);
            return this.firstCache.getFile(hashKey, 0);
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecoder.timer(new byte[]{}, 226) + e.getMessage());
            return null;
        } finally {
            DiskLruCache.closeSnapshot(null);
        }
    }

    /**
     * Finds the unzipped directory for a key, first in pathCache and then on disk at
     * cacheDir/hashedKey. A disk hit is put back into pathCache so the next call is served from
     * memory; no match gives the empty string, never null.
     */
    public String getPath(String key) {
        String hashKey = hashKey(key);
        String cachedPath = this.pathCache.get(hashKey);
        if (!TextUtils.isEmpty(cachedPath)) {
            return cachedPath;
        }
        // Reached when the map has no path for the key, so a directory that is on disk but
        // unmapped is still found and mapped again.
        File file = new File(this.cacheDir.getAbsolutePath().concat(File.separator).concat(hashKey));
        if (file.exists()) {
            String absolutePath = file.getAbsolutePath();
            this.pathCache.put(hashKey, absolutePath);
            return absolutePath;
        }
        return "";
    }

    public boolean containsFirst(String key) {
        return hasEntry(this.firstCache, key);
    }

    public boolean containsSecond(String key) {
        return hasEntry(this.secondCache, key);
    }

    public boolean containsThird(String key) {
        return hasEntry(this.thirdCache, key);
    }

    /**
     * Returns a path string for the second store's entry only when containsSecond finds it,
     * otherwise the empty string. The string is assembled from the app cache directory, fixed
     * segments, the hashed key and a fixed suffix, not asked of the store.
     */
    public String getSecondPath(Context context, String key) {
        if (!containsSecond(key)) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(context.getCacheDir().getAbsolutePath());
            sb.append(StringDecoder2.INSTANCE(new byte[]{}, 49));
            sb.append(StringDecoder.timer(new byte[]{}, 174));
            sb.append(hashKey(key));
            sb.append(StringDecoder2.INSTANCE(new byte[]{}, 175));
            return sb.toString();
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecoder.timer(new byte[]{}, 67) + e.getMessage());
            return "";
        }
    }

    /**
     * Counterpart of getSecondPath for the third store, with its own fixed segments and suffix
     * around the hashed key.
     */
    public String getThirdPath(Context context, String key) {
        if (!containsThird(key)) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(context.getCacheDir().getAbsolutePath());
            sb.append(StringDecoder.timer(new byte[]{}, 24));
            sb.append(StringDecoder2.INSTANCE(new byte[]{}, 206));
            sb.append(hashKey(key));
            sb.append(StringDecoder.timer(new byte[]{}, 154));
            return sb.toString();
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecoder.timer(new byte[]{}, 234) + e.getMessage());
            return "";
        }
    }

    /**
     * Reports whether a store holds an entry for the key, opening a snapshot only to test
     * presence. An empty key, a null store, an empty hash, a null snapshot or any exception while
     * getting it all give false.
     */
    public boolean hasEntry(DiskLruCache diskLruCache, String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (diskLruCache == null) {
            LogUtil.d(TAG, StringDecoder2.INSTANCE(new byte[]{}, 85));
            return false;
        }
        DiskLruCache.Snapshot snapshot;
        try {
            String hashKey = hashKey(key);
            if (TextUtils.isEmpty(hashKey)) {
                return false;
            }
            snapshot = diskLruCache.get(hashKey);
        } catch (IOException e) {
            LogUtil.d(TAG, StringDecoder.timer(new byte[]{}, 55) + e.getMessage());
            return false;
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecoder2.INSTANCE(new byte[]{}, 215) + e.getMessage());
            return false;
        }
        if (snapshot == null) {
            return false;
        }
        // A failure closing the snapshot is only logged; the entry was found, so the answer stays
        // true.
        try {
            snapshot.close();
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecoder2.INSTANCE(new byte[]{}, 21) + e.getMessage());
        }
        return true;
    }

    /**
     * Returns the keys that are not yet in the first cache, or null for a null or empty list.
     */
    public ArrayList<String> filterUncached(ArrayList<String> keys) {
        if (keys != null && !keys.isEmpty()) {
            ArrayList<String> uncached = new ArrayList<>();
            // Input order is kept and each occurrence is checked on its own, so a duplicate
            // uncached key appears twice. Null or empty keys count as uncached because hasEntry
            // rejects them.
            for (String key : keys) {
                if (!containsFirst(key)) {
                    uncached.add(key);
                }
            }
            return uncached;
        }
        return null;
    }

    /**
     * Creates or opens the folder for one store, chosen by type: types 1 to 3 open a DiskLruCache
     * into the matching field, and type 4 sets cacheDir and builds pathCache. Exceptions are
     * logged and leave the field as it was; any other type does nothing.
     */
    private void openCache(int type, Context context, String dirName, int appVersion, int valueCount, long maxSize) {
        StringBuilder sb = new StringBuilder();
        // The folder name is appended with no separator in between, so dirName has to carry its
        // own leading separator.
        sb.append(context.getCacheDir().getAbsolutePath());
        sb.append(dirName);
        File file = new File(sb.toString());
        if (!file.exists()) {
            // mkdir creates only the last path level, so the parent must already exist. If
            // creation fails, the exists check below skips the store and its field stays null.
            file.mkdir();
        }
        if (file.exists()) {
            try {
                if (type == 1) {
                    this.firstCache = DiskLruCache.open(file, appVersion, valueCount, maxSize);
                } else if (type == 2) {
                    this.secondCache = DiskLruCache.open(file, appVersion, valueCount, maxSize);
                } else if (type == 3) {
                    this.thirdCache = DiskLruCache.open(file, appVersion, valueCount, maxSize);
                } else if (type == 4) {
                    this.cacheDir = file;
                    // The int cast of maxSize is the entry limit, since the default LruCache
                    // sizing counts each entry as one.
                    this.pathCache = new LruCache<String, String>((int) maxSize) {
                        @Override
                        public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            LogUtil.d(MultiLevelCache.getTag(), key + StringDecoder.timer(new byte[]{}, 44) + oldValue + StringDecoder.timer(new byte[]{}, 109) + newValue);
                            // Only evictions delete the folder. Replacing an entry passes evicted
                            // as false and leaves the directory on disk, which matters because
                            // putFile and getPath both put keys that may already be present.
                            if (evicted) {
                                FileUtils.deleteDirectoryAsync(oldValue);
                            }
                        }
                    };
                    // Rebuilds the map from the folder so directories unzipped in earlier runs are
                    // found again, using child names as keys because they are hashed keys. With
                    // more than 50 children, filling the map already evicts, and so deletes, some
                    // of them, and which ones depends on the listing order.
                    for (File child : file.listFiles()) {
                        this.pathCache.put(child.getName(), child.getAbsolutePath());
                    }
                }
            } catch (IOException e) {
                LogUtil.d(TAG, StringDecoder2.INSTANCE(new byte[]{}, 35) + e.getMessage());
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoder2.INSTANCE(new byte[]{}, 99) + e.getMessage());
            }
        }
    }

    /**
     * Copies the whole stream into value 0 of the hashed key's entry and commits it, returning
     * true only once the commit has run. Whenever an editor was obtained the BufferedInputStream
     * wrapper is passed to IoUtils.closeQuietly, and a BufferedInputStream closes the stream it
     * wraps; with no editor the caller's stream is never wrapped.
     */
    public boolean writeEntry(DiskLruCache diskLruCache, String key, InputStream inputStream) {
        if (diskLruCache == null) {
            LogUtil.d(TAG, StringDecoder.timer(new byte[]{}, 133));
            return false;
        }
        String hashKey = hashKey(key);
        DiskLruCache.Editor editor = null;
        BufferedOutputStream bufferedOutputStream = null;
        BufferedInputStream bufferedInputStream = null;
        boolean success = false;
        try {
            // An empty key hashes to the empty string and is still passed to edit. A null editor
            // means nothing is written and success stays false, though the store is still flushed.
            editor = diskLruCache.edit(hashKey);
            if (editor != null) {
                // Both sides are buffered by 8192 bytes, so the byte-at-a-time loop below moves
                // data in blocks of that size underneath.
                bufferedOutputStream = new BufferedOutputStream(editor.newOutputStream(0), 8192);
                bufferedInputStream = new BufferedInputStream(inputStream, 8192);
                int read;
                while ((read = bufferedInputStream.read()) != -1) {
                    bufferedOutputStream.write(read);
                }
                // the entry's length is taken at commit: write the buffer out first
                bufferedOutputStream.flush();
                editor.commit();
                success = true;
            }
            diskLruCache.flush();
        } catch (IOException e) {
            LogUtil.d(TAG, StringDecoder.timer(new byte[]{}, 194) + e.getMessage());
            // On an I/O failure the editor is aborted so the partly written value is not
            // committed. success stays false unless the failure came from the store flush after
            // the commit, in which case true is returned.
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception e2) {
                    LogUtil.d(TAG, StringDecoder2.INSTANCE(new byte[]{}, 13) + e.getMessage());
                }
            }
            try {
                IoUtils.closeQuietly(bufferedOutputStream);
                IoUtils.closeQuietly(bufferedInputStream);
                return success;
            } catch (Exception e2) {
                LogUtil.d(TAG, StringDecoder2.INSTANCE(new byte[]{}, 177) + e2.getMessage());
                return success;
            }
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecoder2.INSTANCE(new byte[]{}, 166) + e.getMessage());
            try {
                IoUtils.closeQuietly(bufferedOutputStream);
                IoUtils.closeQuietly(bufferedInputStream);
                return success;
            } catch (Exception e2) {
                LogUtil.d(TAG, StringDecoder2.INSTANCE(new byte[]{}, 12) + e2.getMessage());
                return success;
            }
        } catch (Throwable th) {
            try {
                IoUtils.closeQuietly(bufferedOutputStream);
                IoUtils.closeQuietly(bufferedInputStream);
            } catch (Exception e2) {
                LogUtil.d(TAG, StringDecoder.timer(new byte[]{}, 81) + e2.getMessage());
            }
            // Errors that are not Exceptions, such as OutOfMemoryError, still close both streams
            // before propagating.
            throw th;
        }
        // Normal exit, also reached when no editor was obtained: both wrappers are closed and the
        // commit result is returned.
        try {
            IoUtils.closeQuietly(bufferedOutputStream);
            IoUtils.closeQuietly(bufferedInputStream);
            return success;
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecoder.timer(new byte[]{}, 237) + e.getMessage());
            return success;
        }
    }

    /**
     * Decodes the first store's entry for the key into a full-size Bitmap. Returns null for an
     * empty key, a null store, a missing entry or any exception.
     */
    public Bitmap getBitmap(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (this.firstCache == null) {
            LogUtil.d(TAG, StringDecoder.timer(new byte[]{}, 179));
            return null;
        }
        InputStream inputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        Bitmap bitmap = null;
        try {
            snapshot = this.firstCache.get(hashKey(key));
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                // BitmapFactory returns null rather than throwing when the bytes are not an image,
                // so null can also come back with no log line.
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecoder.timer(new byte[]{}, 97) + e.getMessage());
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    LogUtil.d(TAG, StringDecoder2.INSTANCE(new byte[]{}, 49) + e2.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e2) {
                    LogUtil.d(TAG, StringDecoder.timer(new byte[]{}, 44) + e2.getMessage());
                }
            }
            return null;
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    LogUtil.d(TAG, StringDecoder2.INSTANCE(new byte[]{}, 34) + e2.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e2) {
                    LogUtil.d(TAG, StringDecoder.timer(new byte[]{}, 117) + e2.getMessage());
                }
            }
            throw th;
        }
        // The stream is closed before its snapshot on every exit path; each catch repeats this
        // because it returns or rethrows before reaching here.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoder2.INSTANCE(new byte[]{}, 35) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoder.timer(new byte[]{}, 167) + e.getMessage());
            }
        }
        return bitmap;
    }

    /**
     * Works like getBitmap but shrinks the decode by inSampleSize, such as the value getSampleSize
     * computes. A value of 1 or less decodes at full size.
     */
    public Bitmap getSampledBitmap(String key, int inSampleSize) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (this.firstCache == null) {
            LogUtil.d(TAG, StringDecoder.timer(new byte[]{}, 55));
            return null;
        }
        InputStream inputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        Bitmap bitmap = null;
        try {
            snapshot = this.firstCache.get(hashKey(key));
            if (snapshot != null) {
                if (inSampleSize > 1) {
                    inputStream = snapshot.getInputStream(0);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    // Android's decoder rounds a sample size down to a power of two, so 3 acts
                    // like 2, and a 1000-pixel-wide image comes out 500 wide.
                    options.inSampleSize = inSampleSize;
                    bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                } else {
                    inputStream = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
            }
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecoder2.INSTANCE(new byte[]{}, 179) + e.getMessage());
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    LogUtil.d(TAG, StringDecoder2.INSTANCE(new byte[]{}, 15) + e2.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e2) {
                    LogUtil.d(TAG, StringDecoder2.INSTANCE(new byte[]{}, 184) + e2.getMessage());
                }
            }
            // bitmap can only be null here, because assigning the decode result is the last step
            // in the try.
            return bitmap;
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    LogUtil.d(TAG, StringDecoder.timer(new byte[]{}, 98) + e2.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e2) {
                    LogUtil.d(TAG, StringDecoder.timer(new byte[]{}, 52) + e2.getMessage());
                }
            }
            throw th;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoder.timer(new byte[]{}, 123) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoder2.INSTANCE(new byte[]{}, 33) + e.getMessage());
            }
        }
        return bitmap;
    }

    /**
     * Reads value 0 of the first store's entry for the key into a new byte array. A missing entry
     * or an unopened store makes the snapshot call fail with an exception, which lands in the
     * catch below and yields null, as does any read error.
     */
    public byte[] getBytes(String key) {
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        byte[] byteArray = null;
        try {
            snapshot = this.firstCache.get(hashKey(key));
            inputStream = snapshot.getInputStream(0);
            if (inputStream != null) {
                byteArrayOutputStream = new ByteArrayOutputStream();
                // One buffer sized to the stored length, so a whole entry can come in a single
                // read while the loop still handles short reads. The int cast stays in range for a
                // store capped at 20 × 1024 × 1024.
                int length = (int) snapshot.getLength(0);
                byte[] buffer = new byte[length];
                inputStream.mark(length);
                int read;
                // A zero-length read would never reach the end of the stream.
                while ((read = inputStream.read(buffer, 0, length)) > 0) {
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                byteArrayOutputStream.flush();
                byteArray = byteArrayOutputStream.toByteArray();
            }
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecoder2.INSTANCE(new byte[]{}, 155) + e.getMessage());
            DiskLruCache.closeSnapshot(snapshot);
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e2) {
                    LogUtil.d(TAG, StringDecoder.timer(new byte[]{}, 35) + e2.getMessage());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    LogUtil.d(TAG, StringDecoder.timer(new byte[]{}, 111) + e2.getMessage());
                }
            }
            return null;
        } catch (Throwable th) {
            DiskLruCache.closeSnapshot(snapshot);
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e2) {
                    LogUtil.d(TAG, StringDecoder2.INSTANCE(new byte[]{}, 254) + e2.getMessage());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    LogUtil.d(TAG, StringDecoder.timer(new byte[]{}, 95) + e2.getMessage());
                }
            }
            throw th;
        }
        DiskLruCache.closeSnapshot(snapshot);
        if (byteArrayOutputStream != null) {
            try {
                byteArrayOutputStream.close();
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoder2.INSTANCE(new byte[]{}, 53) + e.getMessage());
            }
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoder.timer(new byte[]{}, 44) + e.getMessage());
            }
        }
        return byteArray;
    }

    /**
     * Reads only the image header of the first store's entry and returns {width, height}. Returns
     * null for an empty key, a null store, a missing entry or an exception.
     */
    public int[] getBounds(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (this.firstCache == null) {
            LogUtil.d(TAG, StringDecoder.timer(new byte[]{}, 123));
            return null;
        }
        InputStream inputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        int[] bounds;
        try {
            snapshot = this.firstCache.get(hashKey(key));
            if (snapshot == null) {
                return null;
            }
            inputStream = snapshot.getInputStream(0);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream allocates no pixels and only fills
            // outWidth and outHeight. When the header cannot be read they are -1, so {-1, -1}
            // comes back rather than null.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            bounds = new int[]{options.outWidth, options.outHeight};
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecoder.timer(new byte[]{}, 33) + e.getMessage());
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    LogUtil.d(TAG, StringDecoder.timer(new byte[]{}, 161) + e2.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e2) {
                    LogUtil.d(TAG, StringDecoder2.INSTANCE(new byte[]{}, 103) + e2.getMessage());
                }
            }
            return null;
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    LogUtil.d(TAG, StringDecoder2.INSTANCE(new byte[]{}, 243) + e2.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e2) {
                    LogUtil.d(TAG, StringDecoder2.INSTANCE(new byte[]{}, 164) + e2.getMessage());
                }
            }
            throw th;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoder.timer(new byte[]{}, 58) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoder.timer(new byte[]{}, 244) + e.getMessage());
            }
        }
        return bounds;
    }

    /**
     * Returns what available() reports on value 0 of the first store's entry just after it is
     * opened. Returns -1 for an empty key, a null store, a missing entry or an exception.
     */
    public int getLength(String key) {
        if (TextUtils.isEmpty(key)) {
            return -1;
        }
        InputStream inputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        try {
            DiskLruCache diskLruCache = this.firstCache;
            if (diskLruCache != null) {
                snapshot = diskLruCache.get(hashKey(key));
                if (snapshot != null) {
                    inputStream = snapshot.getInputStream(0);
                    if (inputStream != null) {
                        // available() is taken before any byte is read, and the stream and
                        // snapshot are closed before the value is returned.
                        int available = inputStream.available();
                        try {
                            IoUtils.closeQuietly(inputStream, snapshot);
                        } catch (Exception e) {
                            LogUtil.e(TAG, StringDecoder.timer(new byte[]{}, 79) + e.getMessage());
                        }
                        return available;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, StringDecoder.timer(new byte[]{}, 91) + e.getMessage());
            try {
                IoUtils.closeQuietly(inputStream, snapshot);
                return -1;
            } catch (Exception e2) {
                LogUtil.e(TAG, StringDecoder.timer(new byte[]{}, 217) + e2.getMessage());
                return -1;
            }
        } catch (Throwable th) {
            try {
                IoUtils.closeQuietly(inputStream, snapshot);
            } catch (Exception e2) {
                LogUtil.e(TAG, StringDecoder2.INSTANCE(new byte[]{}, 29) + e2.getMessage());
            }
            throw th;
        }
        try {
            IoUtils.closeQuietly(inputStream, snapshot);
        } catch (Exception e) {
            LogUtil.e(TAG, StringDecoder2.INSTANCE(new byte[]{}, 199) + e.getMessage());
        }
        // Reached when the store is null, the entry is missing or its stream is null.
        return -1;
    }

    /**
     * Turns a caller key into the name used in every store and in cacheDir; empty or null keys
     * give the empty string. The key's bytes use Android's default charset, UTF-8.
     */
    private String hashKey(String key) {
        String hashed;
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            // bytesToHex writes the digest as two characters per digest byte.
            MessageDigest instance = MessageDigest.getInstance(StringDecoder2.INSTANCE(new byte[]{}, 103));
            instance.update(key.getBytes());
            hashed = bytesToHex(instance.digest());
        } catch (NoSuchAlgorithmException unused) {
            // If the digest is unavailable or fails, String.hashCode in decimal is used instead.
            // It can be negative, giving a name that starts with '-', and it differs in form from
            // the hex names, so entries written under one scheme are not found under the other.
            hashed = String.valueOf(key.hashCode());
        } catch (Exception unused2) {
            hashed = String.valueOf(key.hashCode());
        }
        return hashed;
    }

    /**
     * Hands image loading for the key to a background task. With no key or no open first store, a
     * non-null listener gets a null result at once and no task is queued.
     */
    public void loadAsync(String key, int size, SdkLauncher sdkLauncher) {
        if ((TextUtils.isEmpty(key) || this.firstCache == null) && sdkLauncher != null) {
            sdkLauncher.onResult(key, null);
            return;
        }
        // ImageLoadTask gets the key, size and listener as given and runs on TaskExecutor2.
        TaskExecutor2.execute(new ImageLoadTask(key, size, sdkLauncher));
    }

    /**
     * Computes a whole-number shrink factor for decoding the first store's image to fit width ×
     * height. Each side gives floor(image side / target side), or 1 when that target is 0, and the
     * smaller wins. For example, a 1000 × 800 image with a 300 × 400 target gives floor(3.33) = 3
     * and floor(2.0) = 2, so 2.
     */
    public int getSampleSize(String key, float width, float height) {
        // Both targets at zero means no constraint. The same 1 comes back for an empty key, a null
        // store, a missing entry or any exception.
        if (TextUtils.isEmpty(key) || (width == 0.0f && height == 0.0f)) {
            return 1;
        }
        if (this.firstCache == null) {
            LogUtil.d(TAG, StringDecoder2.INSTANCE(new byte[]{}, 188));
            return 1;
        }
        InputStream inputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        int sampleSize = 1;
        try {
            snapshot = this.firstCache.get(hashKey(key));
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                // An image smaller than the target, such as 200 wide for 300, gives floor(0.67) =
                // 0. An unreadable header leaves outWidth at -1, giving -1. The check below turns
                // both into 1.
                sampleSize = Math.min(width == 0.0f ? 1 : (int) Math.floor(options.outWidth / width),
                        height == 0.0f ? 1 : (int) Math.floor(options.outHeight / height));
            }
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecoder.timer(new byte[]{}, 130) + e.getMessage());
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    LogUtil.d(TAG, StringDecoder.timer(new byte[]{}, 116) + e2.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e2) {
                    LogUtil.d(TAG, StringDecoder2.INSTANCE(new byte[]{}, 50) + e2.getMessage());
                }
            }
            return 1;
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    LogUtil.d(TAG, StringDecoder2.INSTANCE(new byte[]{}, 195) + e2.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e2) {
                    LogUtil.d(TAG, StringDecoder2.INSTANCE(new byte[]{}, 234) + e2.getMessage());
                }
            }
            throw th;
        }
        // Only factors of 2 or more are returned as computed; 0 and negative results fall through
        // to 1.
        if (sampleSize > 1) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, StringDecoder.timer(new byte[]{}, 21) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, StringDecoder2.INSTANCE(new byte[]{}, 158) + e.getMessage());
                }
            }
            return sampleSize;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoder2.INSTANCE(new byte[]{}, 204) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoder.timer(new byte[]{}, 233) + e.getMessage());
            }
        }
        return 1;
    }

    /**
     * Writes lowercase hex, two characters per byte, in byte order; a null array gives the empty
     * string.
     */
    private String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 turns a signed byte into 0 to 255, so -1 becomes ff. A single-digit
            // value such as 10 gives a and gets a leading zero, making 0a.
            String hexString = Integer.toHexString(bytes[i] & 255);
            if (hexString.length() == 1) {
                sb.append('0');
            }
            sb.append(hexString);
        }
        return sb.toString();
    }
}
