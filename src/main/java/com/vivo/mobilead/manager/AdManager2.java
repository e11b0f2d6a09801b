package com.vivo.mobilead.manager;

import android.content.Context;

import app.sdk.common.context.holder.AppContextHolder;

/**
 * The ad SDK's context: the app's, from the one holder.
 */
public class AdManager2 {
    private static final AdManager2 INSTANCE = new AdManager2();

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppContextHolder.getInstance().getContext();
    }
}
