package com.qq.ads.comm.plugin.util;

import android.net.Uri;

public class StrUtil {

    // appends one encoded query parameter to the URL
    public static String addParam(String url, String key, String value) {
        if (url == null) {
            return null;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + Uri.encode(key) + "=" + Uri.encode(value);
    }
}
