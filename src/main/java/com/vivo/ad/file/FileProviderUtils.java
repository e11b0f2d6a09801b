package com.vivo.ad.file;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Content URIs for the app's files, in the form a file provider at the given authority serves:
 * content://authority/root/absolute-path.
 */
public class FileProviderUtils {

    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme("content").authority(authority)
                .appendPath("root").appendEncodedPath(Uri.encode(file.getAbsolutePath(), "/").substring(1))
                .build();
    }
}
