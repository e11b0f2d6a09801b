// Stand-in for the outside ad SDK's device status: network type, screen orientation, phone-state permission.
package com.qq.e.comm.managers.status;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.sdk.common.context.holder.AppContextHolder;

public class DeviceStatus {

    public enum NetworkType {
        UNKNOWN(0), WIFI(1), MOBILE(2);

        private final int connValue;

        NetworkType(int connValue) {
            this.connValue = connValue;
        }

        public int getConnValue() {
            return connValue;
        }
    }

    public NetworkType getNetworkType() {
        Context context = AppContextHolder.getInstance().getContext();
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.UNKNOWN;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
    }

    public String getScreenOrientation() {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            return null;
        }
        int orientation = context.getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait";
    }

    public boolean hasReadPhoneStatePermission() {
        Context context = AppContextHolder.getInstance().getContext();
        return context != null && context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
