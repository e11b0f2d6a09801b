/*
 * Extracts a zip stream into a directory and deletes directory trees, either directly or on a
 * worker thread. unzip creates the target through mkdirs, then checks each entry's name and
 * canonical path against the target and creates directories or files through mkdirs and createFile
 * before copying the bytes. deleteDirectoryAsync hands deleteRecursive to a worker and serializes
 * those deletions on the class lock. Failures are logged or swallowed and reported as a false
 * return rather than an exception.
 */
package com.vivo.mobilead.cache2;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2;
import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2;

public class FileUtils {

    /**
     * Returns true only when every entry was written, and false when a name is rejected, when an
     * entry resolves outside the target, or when any exception is caught and logged. Files written
     * before a rejection stay on disk.
     */
    public static boolean unzip(String path, InputStream inputStream) {
        File file = new File(path);
        OutputStream outputStream = null;
        ZipInputStream zipInputStream = null;

        try {
            if (!file.exists()) {
                mkdirs(file);
            }
            // Entry names are appended to this string, while the containment check below uses the
            // canonical base instead.
            path = file.getAbsolutePath() + u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 67);
            String basePath = file.getCanonicalPath();
            // The trailing separator keeps the prefix check exact: with base /data/x, an entry at
            // /data/xy would otherwise pass startsWith.
            String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;

            // The ZipInputStream constructor that takes a Charset for entry names only exists from
            // API 24, so older devices use the default UTF-8 decoding.
            if (Build.VERSION.SDK_INT >= 24) {
                Charset charset = Charset.forName(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 197));
                zipInputStream = new ZipInputStream(inputStream, charset);
            } else {
                zipInputStream = new ZipInputStream(inputStream);
            }

            ZipEntry entry;
            byte[] buffer = new byte[4096 * 5];

            while ((entry = zipInputStream.getNextEntry()) != null) {
                File entryFile = new File(path + entry.getName());
                if (entry.getName().contains(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 22))) {
                    return false;
                }
                // getCanonicalPath resolves ".." and symbolic links, so an entry that lands above
                // the target aborts the whole extraction.
                String entryPath = entryFile.getCanonicalPath();
                if (!entryPath.equals(basePath) && !entryPath.startsWith(basePrefix)) {
                    return false;
                }

                if (entry.isDirectory()) {
                    mkdirs(entryFile);
                } else {
                    try {
                        // A failed delete is ignored, because FileOutputStream truncates an
                        // existing file anyway.
                        if (entryFile.exists()) {
                            entryFile.delete();
                        }
                    } catch (Exception ignored) {
                    }
                    createFile(entryFile);
                    outputStream = new FileOutputStream(entryFile);
                    int length;
                    while (true) {
                        // Only the first 4096 bytes of the buffer are filled per read.
                        length = zipInputStream.read(buffer, 0, 4096);
                        // a zero-length read is retried once before giving up
                        if (length == 0) {
                            length = zipInputStream.read(buffer, 0, 4096);
                        }
                        // A negative length ends this entry, and getNextEntry then moves to the
                        // next one.
                        if (length < 0) {
                            break;
                        } else if (length == 0) {
                            closeQuietly(outputStream);
                            // A second zero-length read is treated as a stalled stream, and the
                            // catch below turns this IOException into a false return.
                            throw new IOException(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 190));
                        } else {
                            outputStream.write(buffer, 0, length);
                        }
                    }
                    // each entry's file is closed before the next one opens
                    closeQuietly(outputStream);
                    outputStream = null;
                }
            }

        } catch (Exception e) {
            LogUtil.logError(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 103), e.getMessage());
            return false;
        } finally {
            // outputStream is non-null here only when an exception interrupted a copy; the partial
            // file is flushed and closed but left on disk.
            if (outputStream != null) {
                try {
                    outputStream.flush();
                } catch (Exception e) {
                }
                closeQuietly(outputStream);
            }
            if (zipInputStream != null) {
                closeQuietly(zipInputStream);
            }
        }
        return true;
    }

    /**
     * Children go first because File.delete fails on a non-empty directory. Delete results are
     * ignored, so a failure silently leaves part of the tree, and a null or missing path does
     * nothing.
     */
    public static void deleteRecursive(File path) {
        if (path != null && path.exists()) {
            if (path.isDirectory()) {
                File[] files = path.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        deleteRecursive(file);
                    }
                }
            }
            path.delete();
        }
    }

    /**
     * Walks up to the first existing ancestor, then creates the missing levels top-down. For
     * /a/b/c where only /a exists, c and then b are pushed, so b is popped and created before c.
     * Once one mkdir fails, later levels are skipped and false is returned.
     */
    private static boolean mkdirs(File file) {
        try {
            boolean ret = true;
            Stack<File> stack = new Stack<File>();
            while (file != null) {
                if (ret && !file.exists()) {
                    stack.push(file);
                } else {
                    break;
                }
                file = file.getParentFile();
            }

            while (stack.size() > 0) {
                file = stack.pop();
                if (ret && !file.mkdir()) {
                    ret = false;
                }
            }
            return ret;
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * Swallows every Throwable, unlike IoUtils.closeQuietly, which lets runtime exceptions
     * through.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Returns at once, and a null or empty path is skipped on the worker.
     */
    public static void deleteDirectoryAsync(final String path) {
        ThreadUtils.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        // The class lock makes two async deletions run one after the other instead
                        // of walking the same tree together.
                        synchronized (FileUtils.class) {
                            deleteRecursive(new File(path));
                        }
                    }
                } catch (Throwable e) {
                    LogUtil.logError(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 55), e.getMessage());
                }
            }
        });
    }

    /**
     * The result of mkdirs is not checked, so a parent that could not be made surfaces as the
     * IOException from createNewFile. The method returns false when the file already exists, a
     * result unzip ignores.
     */
    private static boolean createFile(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            mkdirs(parent);
        }
        boolean ret = false;
        try {
            ret = file.createNewFile();
        } catch (IOException e) {
            throw e;
        }
        return ret;
    }
}
