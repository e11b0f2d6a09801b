/*
 * Reports the host app's installer package from the PackageManager, using the context from
 * AppContextHolder.
 */
package com.vivo.mobilead.util;

import android.content.Context;

import app.sdk.common.context.holder.AppContextHolder;

/**
 * The channel the app came through: the store that installed it.
 */
public class ChannelUtils {
    private static final ChannelUtils INSTANCE = new ChannelUtils();

    public static ChannelUtils getInstance() {
        return INSTANCE;
    }

    /**
     * A null installer name, or any exception while asking for it, gives an empty string.
     */
    public String getChannelInfo(int adLoadType) {
        try {
            Context context = AppContextHolder.getInstance().getContext();
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return installer == null ? "" : installer;
        } catch (Exception e) {
            return "";
        }
    }
}
