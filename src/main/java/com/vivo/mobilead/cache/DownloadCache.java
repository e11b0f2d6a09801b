/*
 * Manages the on-disk cache of downloaded files keyed by URL and keeps it in step with the
 * download manager's records. A URL maps to a cache file name through encodeFileName, which
 * getCachePath joins onto the app cache directory, or onto external storage below API 24;
 * isFileSizeMatch and deleteCache reuse that path. trimCache and cleanCache first cancel and
 * delete download records beyond five, noting the file names still tracked, then scan the cache
 * directory and delete untracked files from two groups split by a decoded suffix. cleanCache also
 * drops records untouched for more than 48 hours. Every method swallows exceptions, so failures
 * show only as empty, -1 or unchanged results.
 */
package com.vivo.mobilead.cache;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.manager.AdManager2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import obfuscation.support.runtime.strings.decoder.StringDecoder;
import obfuscation.support.runtime.strings.decoder.StringUnscrambler;

public class DownloadCache {

    /**
     * Returns "" when the context is null or the URL is empty. Otherwise the path starts under the
     * internal cache directory. On devices below API 24 (Build.VERSION_CODES.N) it is rebuilt
     * under the external storage root. If reading external storage throws, the internal path is
     * kept.
     */
    public static String getCachePath(Context context, String url) {
        String path = "";
        if (null == context || TextUtils.isEmpty(url)) {
            return path;
        }
        path = context.getCacheDir()
                + StringUnscrambler.decode(new byte[]{}, 79)
                + encodeFileName(url);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                path = Environment.getExternalStorageDirectory().getPath()
                        + StringUnscrambler.decode(new byte[]{}, 76)
                        + StringDecoder.decode(new byte[]{}, 187) + encodeFileName(url);
            } catch (Exception e) {
            }
        }
        return path;
    }

    public static void pauseAllDownloads() {
        try {
            // Passing null for every query argument fetches all records, and each one is paused by
            // id. An exception from any call ends the loop, so the remaining downloads stay
            // running.
            List<DownloadInfo> infos = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (infos != null && infos.size() > 0) {
                for (DownloadInfo info : infos) {
                    DownloadManager.getInstance().pause(info.getId());
                }
            }
        } catch (Exception e) {
        }

    }


    /**
     * Base64-encodes the URL's bytes in the platform default charset. NO_WRAP keeps line breaks
     * out of the name. The result is turned back into text with a decoded charset name, and a
     * decoded suffix is appended. The same URL gives the same name each time, which findDownloadId
     * relies on to match records. If anything throws, a null URL included, the decoded default
     * assigned first is returned.
     */
    public static String encodeFileName(String url) {
        String fileName = StringUnscrambler.decode(new byte[]{}, 1);
        try {
            fileName = new String(Base64.encode(url.getBytes(), Base64.NO_WRAP), StringUnscrambler.decode(new byte[]{}, 149));
            fileName += StringUnscrambler.decode(new byte[]{}, 16);
        } catch (Exception e) {
        }
        return fileName;
    }

    public static void trimCache() {
        try {
            // 已经存在的文件
            List<String> existApks = new ArrayList<>();
            // The tracked names are gathered first so the directory scan below can tell which
            // files the download manager still owns.
            List<DownloadInfo> infos = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (infos != null && infos.size() > 0) {
                for (DownloadInfo info : infos) {
                    existApks.add(info.getFileName());
                }
                // 超过5个文件删除较早的
                while (infos.size() > 5) {
                    // Records are taken from the head of the list, in query order, until five
                    // remain. For each one, the download is cancelled and its file and a companion
                    // file with a decoded suffix are deleted. Its name is also dropped from
                    // existApks, so the scan below may delete leftovers. Example: 8 records means
                    // the first 3 are removed.
                    DownloadInfo info = infos.remove(0);
                    DownloadManager.getInstance().cancel(info.getId());
                    deleteFile(info.getFileName());
                    deleteFile(info.getFileName() + StringDecoder.decode(new byte[]{}, 166));
                    existApks.remove(info.getFileName());
                }
            }
            // 清理没有在下载管理器中的文件
            Context context = AdManager2.getInstance().getContext();
            if (context != null) {
                // The directory rule matches getCachePath: an internal cache subfolder, or
                // external storage below API 24, keeping the internal one if the external lookup
                // throws.
                File dir = new File(context.getCacheDir() + StringUnscrambler.decode(new byte[]{}, 169));
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    try {
                        dir = new File(Environment.getExternalStorageDirectory().getPath()
                                + StringDecoder.decode(new byte[]{}, 147) + StringUnscrambler.decode(new byte[]{}, 166));
                    } catch (Exception e) {
                    }
                }
                // listFiles returns null when the directory is missing or is not a directory; the
                // check below then skips the scan.
                File[] files = dir.listFiles();
                List<String> matchedPaths = new ArrayList<>();
                List<String> otherPaths = new ArrayList<>();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        String filePath = file.getPath();
                        if (!TextUtils.isEmpty(filePath)) {
                            // Files ending with a decoded suffix go to matchedPaths and everything
                            // else to otherPaths, and each group is trimmed separately.
                            if (filePath.endsWith(StringDecoder.decode(new byte[]{}, 248))) {
                                matchedPaths.add(filePath);
                            } else {
                                otherPaths.add(filePath);
                            }
                        }
                    }
                    int matchedCount = matchedPaths.size();
                    // Runs while more than five matched paths remain, for at most matchedCount - 1
                    // passes. Each pass looks only at the first remaining path and strips a
                    // decoded fragment to get the name a download record would use. It deletes the
                    // file only when no kept record has that name. Example: 7 matched and none
                    // tracked means passes 1 and 2 delete two files, then the size check stops at
                    // 5.
                    for (int i = 1; matchedPaths.size() > 5 && i < matchedCount; i++) {
                        String fp = matchedPaths.get(0);
                        String apkPath = fp.replace(StringDecoder.decode(new byte[]{}, 99), "");
                        if (!existApks.contains(apkPath)) {
                            new File(fp).delete();
                            matchedPaths.remove(fp);
                        }
                    }
                    int otherCount = otherPaths.size();
                    // Same rule for the other files, except that the full path is compared with
                    // the tracked names.
                    for (int i = 1; otherPaths.size() > 5 && i < otherCount; i++) {
                        String fp = otherPaths.get(0);
                        if (!existApks.contains(fp)) {
                            new File(fp).delete();
                            otherPaths.remove(fp);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Compares the cached file's size, in whole kilobytes by integer division, with size, allowing
     * less than 10 either way. Example: size 500 accepts 491 to 509 KB. A missing file fails the
     * exists check even though its length reads as 0.
     */
    public static boolean isFileSizeMatch(Context context, String url, long size) {
        if (null == context || TextUtils.isEmpty(url)) {
            return false;
        }
        String path = getCachePath(context, url);
        File file = new File(path);
        long filesize = file.length() / 1024;
        return file.exists() && filesize > size - 10 && filesize < size + 10;
    }

    /**
     * An empty path is skipped, and the boolean result of delete is not checked.
     */
    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            new File(path).delete();
        } catch (Exception e) {
        }
    }

    /**
     * Follows the same steps as trimCache, except that records last modified more than 172800000
     * ms (48 hours) ago are cancelled and deleted up front instead of being tracked.
     */
    public static void cleanCache() {
        try {
            // 已经存在的文件
            List<String> existApks = new ArrayList<>();
            List<DownloadInfo> infos = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (infos != null && infos.size() > 0) {
                for (DownloadInfo info : infos) {
                    // Expired records stay in infos, so they still count toward the five-record
                    // limit applied below.
                    if (System.currentTimeMillis() - info.getLastMod() > 172800000) {
                        DownloadManager.getInstance().cancel(info.getId());
                        deleteFile(info.getFileName());
                        deleteFile(info.getFileName() + StringDecoder.decode(new byte[]{}, 46));
                    } else {
                        existApks.add(info.getFileName());
                    }
                }
                // 超过5个文件删除较早的
                while (infos.size() > 5) {
                    DownloadInfo info = infos.remove(0);
                    DownloadManager.getInstance().cancel(info.getId());
                    deleteFile(info.getFileName());
                    deleteFile(info.getFileName() + StringUnscrambler.decode(new byte[]{}, 119));
                    existApks.remove(info.getFileName());
                }
            }
            // 清理没有在下载管理器中的文件
            Context context = AdManager2.getInstance().getContext();
            if (context != null) {
                // Picks the directory the same way as trimCache and getCachePath.
                File dir = new File(context.getCacheDir() + StringDecoder.decode(new byte[]{}, 57));
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    try {
                        dir = new File(Environment.getExternalStorageDirectory().getPath()
                                + StringDecoder.decode(new byte[]{}, 101) + StringUnscrambler.decode(new byte[]{}, 232));
                    } catch (Exception e) {
                    }
                }
                File[] files = dir.listFiles();
                List<String> matchedPaths = new ArrayList<>();
                List<String> otherPaths = new ArrayList<>();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        String filePath = file.getPath();
                        if (!TextUtils.isEmpty(filePath)) {
                            if (filePath.endsWith(StringDecoder.decode(new byte[]{}, 161))) {
                                matchedPaths.add(filePath);
                            } else {
                                otherPaths.add(filePath);
                            }
                        }
                    }
                    int matchedCount = matchedPaths.size();
                    for (int i = 1; matchedPaths.size() > 5 && i < matchedCount; i++) {
                        String fp = matchedPaths.get(0);
                        String apkPath = fp.replace(StringDecoder.decode(new byte[]{}, 151), "");
                        if (!existApks.contains(apkPath)) {
                            new File(fp).delete();
                            matchedPaths.remove(fp);
                        }
                    }
                    int otherCount = otherPaths.size();
                    for (int i = 1; otherPaths.size() > 5 && i < otherCount; i++) {
                        String fp = otherPaths.get(0);
                        if (!existApks.contains(fp)) {
                            new File(fp).delete();
                            otherPaths.remove(fp);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Looks up downloads by title and returns the id of the first one whose hint equals the URL's
     * encoded file name, with or without a decoded suffix. Returns -1 for an empty title, when
     * nothing matches, or on any exception.
     */
    public static long findDownloadId(String title, String url) {
        if (TextUtils.isEmpty(title)) {
            return -1;
        }
        try {
            List<DownloadInfo> infos = DownloadManager.getInstance().queryDownloads(null, new String[]{title}, null);
            if (infos != null && infos.size() > 0) {
                for (DownloadInfo info : infos) {
                    if (encodeFileName(url).equals(info.getHint())
                            || (encodeFileName(url) + StringDecoder.decode(new byte[]{}, 82)).equals(info.getHint())) {
                        return info.getId();
                    }
                }
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * Uses the context held by AdManager2. If that context is null, getCachePath returns "" and no
     * file is deleted.
     */
    public static void deleteCache(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            new File(getCachePath(AdManager2.getInstance().getContext(), url)).delete();
        } catch (Exception e) {
        }
    }

}
