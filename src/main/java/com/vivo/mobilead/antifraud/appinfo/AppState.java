/*
 * Reports whether Data Saver is restricting this app's background data, asking ConnectivityManager
 * through the context that AppContextHolder holds.
 */
package com.vivo.mobilead.antifraud.appinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

public final class AppState {

    // Whether the system restricts this app's background data
    public static boolean isRestricted() {
        Context context = AppContextHolder.context;
        // getRestrictBackgroundStatus exists only from API 24, so older devices and a missing
        // context both answer false.
        if (context == null || Build.VERSION.SDK_INT < 24) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null && manager.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }
}
