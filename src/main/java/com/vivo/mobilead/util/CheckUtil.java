package com.vivo.mobilead.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Gates for network use: restricted when the app may not use the network, blocked also when
 * there is no connected network.
 */
public class CheckUtil {

    public static boolean isRestricted(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isRequestBlocked(Context context) {
        if (isRestricted(context)) {
            return true;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info == null || !info.isConnected();
        } catch (Exception e) {
            // without the network-state permission the state is unknown: let the request try
            return false;
        }
    }
}
