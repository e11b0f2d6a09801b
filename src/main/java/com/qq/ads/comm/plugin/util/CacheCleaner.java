/*
 * Keeps the ad file cache under a size limit taken from the SDK settings. cleanCache sums the
 * sizes of three cache directories and, when the total reaches the limit, asks deleteFilesToFree
 * to remove the excess. That method walks the directories with the recursive deleteFilesUpTo and
 * passes each call the bytes still to be freed. Only entries last modified before the expiry
 * cutoff can be deleted, and siblings are visited oldest first. cleanAsync runs the same work on
 * ThreadPools.singleThreadExecutor instead of the caller's thread.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import stringguard.runtime.text.codec.impl.StringDecoder;
import stringguard.runtime.text.codec.impl.StringDecoder3;

public class CacheCleaner {
    /**
     * Shared log tag. getTag exposes it to the anonymous filter in deleteFilesToFree.
     */
    private static final String TAG = StringDecoder3.decode(new byte[]{}, 228);

    public static String getTag() {
        return TAG;
    }

    /**
     * Deletes the given file, or the accepted files below the given directory (oldest first),
     * until about maxBytes have been freed. Returns the number of bytes freed.
     */
    public long deleteFilesUpTo(File file, long maxBytes, FileFilter filter, Comparator<File> comparator) {
        long deleted = 0L;
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                String message;
                // An empty directory is deleted right away and adds nothing to the freed count.
                if (file.listFiles().length == 0) {
                    message = StringDecoder3.decode(new byte[]{}, 48);
                } else {
                    // The filter applies to subdirectories as well as files, so a directory
                    // modified after the cutoff is skipped together with everything inside it.
                    File[] files = file.listFiles(filter);
                    if (files == null) {
                        return deleted;
                    }
                    Arrays.sort(files, comparator);
                    for (File child : files) {
                        // Each child gets the remaining budget, and the check runs before each
                        // deletion, so a single file can overshoot. With 3 MB to free and two 2 MB
                        // files, both are deleted and 4 MB is reported.
                        if (deleted < maxBytes) {
                            deleted += deleteFilesUpTo(child, maxBytes - deleted, filter, comparator);
                        }
                    }
                    // the directory itself is removed only once it is empty
                    if (file.listFiles().length != 0) {
                        return deleted;
                    }
                    message = StringDecoder3.decode(new byte[]{}, 203);
                }
                Logger.log(TAG, message + file.getAbsolutePath());
                // The directory's own deletion result is not checked and adds no bytes.
                file.delete();
            } else if (file.isFile()) {
                try {
                    // The length is read before deleting because a deleted file no longer reports
                    // it. The bytes count only if delete returns true.
                    long length = file.length();
                    if (file.delete()) {
                        Logger.log(TAG, StringDecoder.decode(new byte[]{}, 39) + file.getAbsolutePath());
                        deleted = length;
                    }
                } catch (Exception e) {
                    Logger.logError(TAG, StringDecoder3.decode(new byte[]{}, 218) + file.getAbsolutePath(), e);
                }
            }
        }
        return deleted;
    }

    public long getTotalSize(List<File> list) {
        if (list != null) {
            if (!list.isEmpty()) {
                long total = 0;
                for (File dir : list) {
                    total += FileCache.getDirSize(dir);
                }
                return total;
            }
        }
        return 0;
    }

    public void deleteFilesToFree(List<File> list, long bytesToFree) {
        if (list != null) {
            if (!list.isEmpty()) {
                // A zero or negative amount does nothing, which covers the case in cleanCache
                // where the total equals the limit exactly.
                if (bytesToFree > 0) {
                    long freed = 0;
                    Logger.log(TAG, StringDecoder.decode(new byte[]{}, 218) + SizeFormatter.formatMb(bytesToFree));
                    // The cutoff is computed once, so every file in this pass is judged against
                    // the same moment.
                    final long expireTime = getExpireTime();
                    final int expireHours = getExpireHours();
                    Comparator<File> comparator = getModifiedComparator();
                    // only files older than the expiry time may be deleted
                    FileFilter expiredFilter = new FileFilter() {
                        @Override
                        public boolean accept(File file) {
                            boolean accepted = false;
                            if (file.lastModified() < expireTime) {
                                accepted = true;
                            } else {
                                Logger.log(CacheCleaner.getTag(), StringDecoder3.decode(new byte[]{}, 214) + expireHours + StringDecoder3.decode(new byte[]{}, 251) + file.getAbsolutePath());
                            }
                            return accepted;
                        }
                    };
                    for (File dir : list) {
                        if (freed < bytesToFree) {
                            freed += deleteFilesUpTo(dir, bytesToFree - freed, expiredFilter, comparator);
                        }
                    }
                    Logger.logFormat(TAG, StringDecoder3.decode(new byte[]{}, 239), new Object[]{SizeFormatter.formatMb(freed)});
                }
            }
        }
    }

    public long getExpireTime() {
        // With 72 hours the subtracted span is 259,200,000 ms, which puts the cutoff three days
        // before now.
        return System.currentTimeMillis() - ((long) (((getExpireHours() * 60) * 60) * 1000));
    }

    public Comparator<File> getModifiedComparator() {
        return new Comparator<File>() {
            @Override
            public int compare(File file, File file2) {
                long lastModified = file.lastModified();
                long lastModified2 = file2.lastModified();
                if (lastModified < lastModified2) {
                    return -1;
                }
                // Sorts in ascending order of last-modified time, so the oldest entries come
                // first.
                return lastModified == lastModified2 ? 0 : 1;
            }
        };
    }

    public int getExpireHours() {
        return GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 47), 72);
    }

    public long getMaxCacheSize() {
        // The setting is in megabytes. Casting to long before multiplying turns the default of 500
        // into 524,288,000 bytes.
        return ((long) GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 211), 500)) * 1024 * 1024;
    }

    /**
     * Returns true when the limit is positive and size has reached it, which means cleaning is
     * due. A non-positive limit is logged and turns cleaning off.
     */
    public boolean hasEnoughSpace(long size, long limit) {
        boolean reached = false;
        if (limit <= 0) {
            Logger.logFormat(TAG, StringDecoder3.decode(new byte[]{}, 172), new Object[]{Long.valueOf(limit)});
            return false;
        }
        if (size >= limit) {
            reached = true;
        }
        return reached;
    }

    public List<File> getCacheDirs() {
        List<File> arrayList = new ArrayList<>();
        // The list order decides which directory's share of the budget is spent first in
        // deleteFilesToFree.
        arrayList.add(FileCache.getSubDirN());
        arrayList.add(FileCache.getMainDir());
        arrayList.add(FileCache.getSubDirM());
        return arrayList;
    }

    public long getTotalCacheSize() {
        return getTotalSize(getCacheDirs());
    }

    public void cleanCache() {
        String str = TAG;
        Logger.log(str, StringDecoder3.decode(new byte[]{}, 16));
        try {
            List<File> cacheDirs = getCacheDirs();
            long totalSize = getTotalSize(cacheDirs);
            long maxCacheSize = getMaxCacheSize();
            if (hasEnoughSpace(totalSize, maxCacheSize)) {
                // For example, 600 MB cached against a 500 MB limit asks for 100 MB to be freed.
                deleteFilesToFree(cacheDirs, totalSize - maxCacheSize);
            } else {
                Logger.logFormat(str, StringDecoder3.decode(new byte[]{}, 86), new Object[]{SizeFormatter.formatMb(totalSize), SizeFormatter.formatMb(maxCacheSize)});
            }
        } catch (Exception e) {
            // Any exception during measuring or deleting, including one from the settings lookups,
            // is logged here rather than thrown.
            Logger.logError(TAG, StringDecoder.decode(new byte[]{}, 148), e);
        }
    }

    public void cleanAsync() {
        ThreadPools.singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                CacheCleaner.this.cleanCache();
            }
        });
    }
}
