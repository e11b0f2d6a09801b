package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdItem;

public class ComplianceUtils {

    // an app ad shows its developer, version, size, permissions and privacy when it names its developer
    public static boolean isShowAppInfo(AdItem item) {
        return item != null && item.getAppInfo() != null && !TextUtils.isEmpty(item.getAppInfo().getDeveloper());
    }
}
