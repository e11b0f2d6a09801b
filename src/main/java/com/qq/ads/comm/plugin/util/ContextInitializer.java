package com.qq.ads.comm.plugin.util;

import android.app.Application;
import android.content.Context;

import app.sdk.common.context.holder.AppContextHolder;

/**
 * Fills the app holder from the SDK's context when the app has not filled it yet.
 */
public class ContextInitializer {

    public static void init(Context context) {
        if (context != null && AppContextHolder.getInstance().getApplication() == null
                && context.getApplicationContext() instanceof Application) {
            AppContextHolder.getInstance().init((Application) context.getApplicationContext());
        }
    }
}
