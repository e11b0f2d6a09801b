/*
 * openLandingPage and openAdPage each take a URL from the ad and hand it to open, which fires an
 * ACTION_VIEW intent. Each then reports success or failure through AdReporter, with the caller's
 * sourceAppend and closeReason. getBit decodes the feature flags read by ClickUtils and
 * StyleUtils, and JumpUtil uses isAppInstalled before opening an app.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.BackUrlInfo;

/**
 * Opens an ad's pages: its landing page, its automatic jump address; app facts.
 */
public class LandingUtil {

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Only existence matters. A missing package throws NameNotFoundException, which reads
            // as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // bit n (from 0) of the flags
    public static int getBit(int flags, int n) {
        // Example: flags 0b10110 with n = 4 gives 1, and with n = 0 gives 0.
        return (flags >> n) & 1;
    }

    public static boolean openLandingPage(Context context, AdItem item, boolean autoDownload, boolean fullArea,
            BackUrlInfo backUrlInfo, String sourceAppend, int clickSource, int renderType, int adType,
            boolean videoEnded, String closeReason, int position, boolean autoJump, int clickArea) {
        // The landing page is the ad detail's app URL. A missing item or detail gives null, so
        // open fails and "landingFail" is reported.
        String url = item == null || item.getAdDetail() == null ? null : item.getAdDetail().getAppUrl();
        boolean opened = open(context, url);
        AdReporter.reportEvent(item, opened ? "landingOpen" : "landingFail", sourceAppend, closeReason);
        return opened;
    }

    public static boolean openAdPage(Context context, AdItem item, boolean autoDownload, boolean fullArea,
            BackUrlInfo backUrlInfo, String sourceAppend, int clickSource, int renderType, int adType,
            boolean videoEnded, String closeReason, int position, boolean autoJump) {
        boolean opened = open(context, item == null ? null : item.getAutoJumpUrl());
        AdReporter.reportEvent(item, opened ? "adPageOpen" : "adPageFail", sourceAppend, closeReason);
        return opened;
    }

    static boolean open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the start work from a non-Activity context such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // Any start failure, such as no app handling the URL, is logged and returned as false.
            LogUtil.e("LandingUtil", "cannot open " + url + ": " + e.getMessage());
            return false;
        }
    }
}
