package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.mobilead.cache.DownloadCache;

import java.io.File;

public class FileUtils {

    // whether the app of this download address lies complete in the download cache
    public static boolean isApkDownloaded(Context context, String url) {
        String path = DownloadCache.getCachePath(context, url);
        if (path.length() == 0) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }
}
