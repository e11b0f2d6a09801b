package com.vivo.mobilead.manager;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * Fills macros in tracking URLs, and reports the SDK's internal errors.
 */
public class ParamReplacer {
    private static final ParamReplacer INSTANCE = new ParamReplacer();

    public static ParamReplacer getInstance() {
        return INSTANCE;
    }

    // replaces each occurrence of the macro key in the url by the URL-encoded value
    public static String replaceParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key) || value == null) {
            return url;
        }
        return url.replace(key, Uri.encode(value));
    }

    public void report(Throwable t) {
        Log.e("ParamReplacer", "ad sdk error", t);
    }
}
