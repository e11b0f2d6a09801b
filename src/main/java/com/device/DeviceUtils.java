/*
 * Gathers the snapshot's device, network and app facts from the app's context, system services and
 * build constants, forwarding some to DeviceInfo and to the config, report, session and counter
 * singletons. Text getters turn null into "" through text, and the context helpers fall back to
 * "", an empty DisplayMetrics or an unknown state when no context is set. The IMEI alone is
 * cached, in a static field that queryImei fills on first use.
 */
package com.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import app.config.ConfigCache;
import app.config.cache.ReportManager;
import app.data.analytics.tracking.session.Session;
import app.sdk.common.context.holder.AppContextHolder;
import app.sdk.core.base.util.EventCounter;

/**
 * Device, network and app facts for the device snapshot, read from the app's context.
 */
public class DeviceUtils {

    /**
     * Written by queryImei on each call, so a direct query replaces the cached value; null means
     * it was never queried.
     */
    private static String imei;

    private static Context context() {
        return AppContextHolder.getInstance().getContext();
    }

    private static TelephonyManager telephony() {
        Context context = context();
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    public static String getAndroidId() {
        return DeviceInfo.getStoredString();
    }

    public static String getDeviceId() {
        return getAndroidId();
    }

    /** The IMEI as last queried. */
    public static String getImei() {
        // "" counts as a result: once a query fails, getImei keeps returning "", and only a direct
        // queryImei call asks the system again.
        if (imei == null) {
            imei = queryImei();
        }
        return imei;
    }

    /** Asks the system for the IMEI; "" without the permission or a phone. */
    public static String queryImei() {
        try {
            TelephonyManager tm = telephony();
            // getDeviceId is deprecated, and from Android 10 apps without privileged access get a
            // SecurityException, caught below as "".
            imei = tm == null ? "" : text(tm.getDeviceId());
        } catch (SecurityException e) {
            imei = "";
        }
        return imei;
    }

    private static DisplayMetrics metrics() {
        Context context = context();
        // Without a context a fresh DisplayMetrics is used, whose fields are all 0, so density
        // reads "0" and size "0x0".
        return context == null ? new DisplayMetrics() : context.getResources().getDisplayMetrics();
    }

    /** Screen density in dpi. */
    public static String getDisplayMetrics() {
        return String.valueOf(metrics().densityDpi);
    }

    /** Screen size in pixels, width x height. */
    public static String getScreenSize() {
        DisplayMetrics metrics = metrics();
        // For example, 1080 by 2340 pixels gives "1080x2340"; the numbers follow the current
        // orientation.
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static String getNetworkOperator() {
        TelephonyManager tm = telephony();
        // The registered network's MCC and MNC as one string of digits, "" when not registered.
        return tm == null ? "" : text(tm.getNetworkOperator());
    }

    public static String getOperator() {
        TelephonyManager tm = telephony();
        return tm == null ? "" : text(tm.getNetworkOperatorName());
    }

    public static String getSimOperator() {
        TelephonyManager tm = telephony();
        return tm == null ? "" : text(tm.getSimOperator());
    }

    public static String getSimState() {
        TelephonyManager tm = telephony();
        // A SIM_STATE_* number as text; without telephony SIM_STATE_UNKNOWN, which is 0, is
        // reported.
        return String.valueOf(tm == null ? TelephonyManager.SIM_STATE_UNKNOWN : tm.getSimState());
    }

    public static String getAppKey() {
        return ReportManager.getInstance().getAppKey();
    }

    public static String getChannelName(Context context) {
        return ConfigCache.getInstance().getChannel();
    }

    /** Seconds of the current session. */
    public static String getSessionCount() {
        return String.valueOf(EventCounter.getInstance().count());
    }

    public static long getSessionId() {
        return Session.getInstance().startTime;
    }

    public static String getWifiName() {
        return DeviceInfo.getWifiSsid();
    }

    private static NetworkInfo activeNetwork() {
        Context context = context();
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** 2 on Wi-Fi, 1 on another connection, 0 when offline. */
    public static int getConnectionType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected network other than Wi-Fi, mobile or Ethernet alike, counts as 1.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
    }

    /** The mobile network type (TelephonyManager.NETWORK_TYPE_*), 0 when unknown. */
    public static int getNetworkType() {
        NetworkInfo info = activeNetwork();
        // getSubtype gives the mobile network type; on Wi-Fi it is normally 0, the same as
        // unknown.
        return info == null ? TelephonyManager.NETWORK_TYPE_UNKNOWN : info.getSubtype();
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getCpuAbi() {
        // The first supported ABI is the device's preferred one, e.g. arm64-v8a.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getBuildId() {
        return Build.ID;
    }
}
