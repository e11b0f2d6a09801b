package com.vivo.unionsdk.impl;

import android.app.Activity;

import com.vivo.unionsdk.SdkManager;
import com.vivo.unionsdk.web.CookieHelper;

// Off the main thread: puts the device cookies in place for the SDK's pages and, when no account is
// signed in, has the sign-in page opened on the main thread (ReportTask).
public class InitTask implements Runnable {
    public final SdkImpl owner;
    public final Activity activity;

    public InitTask(SdkImpl owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity == null) {
            return;
        }
        CookieHelper.syncCookies(activity, SdkManager.accountUrl);
        if (CookieHelper.parseAccountInfo(SdkManager.accountUrl) == null) {
            activity.runOnUiThread(new ReportTask(new TaskHolder(this)));
        }
    }
}
