package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.model.BackUrlInfo;

/**
 * A click on an ad: opens the ad's app when it is installed; otherwise, unless the caller takes over, its landing
 * page. Answers what was done: 1 app opened, 2 page opened, 0 taken over by the caller, -1 nothing.
 */
public class JumpUtil {

    public interface JumpCallback {
        // jumped: the app was opened; true when the caller handles the rest
        boolean interceptJump(AdItem item, boolean jumped);

        void onJumpFailed(AdItem item);
    }

    public static int jump(Context context, AdItem item, boolean autoDownload, boolean fullArea, int clickType,
            int clickArea, String sourceAppend, String requestId, BackUrlInfo backUrlInfo, int renderType, int adType,
            JumpCallback callback) {
        if (context == null || item == null) {
            return -1;
        }
        boolean jumped = openApp(context, item);
        if (callback != null && callback.interceptJump(item, jumped)) {
            return 0;
        }
        if (jumped) {
            return 1;
        }
        if (LandingUtil.openLandingPage(context, item, autoDownload, fullArea, backUrlInfo, sourceAppend, -1,
                renderType, adType, false, "", -1, false, clickArea)) {
            return 2;
        }
        if (callback != null) {
            callback.onJumpFailed(item);
        }
        return -1;
    }

    public static int jumpDirect(Context context, AdItem item, boolean autoDownload, boolean fullArea, int clickType,
            int clickArea, String sourceAppend, String requestId, BackUrlInfo backUrlInfo, int renderType, int adType) {
        return jump(context, item, autoDownload, fullArea, clickType, clickArea, sourceAppend, requestId, backUrlInfo,
                renderType, adType, null);
    }

    private static boolean openApp(Context context, AdItem item) {
        AppInfo appInfo = item.getAppInfo();
        if (appInfo == null || !LandingUtil.isAppInstalled(context, appInfo.getPackageName())) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(appInfo.getPackageName());
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
