package com.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;

import app.sdk.common.context.holder.AppContextHolder;

/**
 * Device and app facts the analytics events carry, read from the app's context.
 */
public class DeviceInfo {

    private static Context context() {
        return AppContextHolder.getInstance().getContext();
    }

    /** Milliseconds since boot. */
    public static long getElapsedTime() {
        return SystemClock.elapsedRealtime();
    }

    public static String getDataDirPath() {
        Context context = context();
        return context == null ? "" : context.getApplicationInfo().dataDir;
    }

    public static String getPackageKey() {
        Context context = context();
        return context == null ? "" : context.getPackageName();
    }

    /** MD5 of the Android id, in hex. */
    public static String getDeviceHash() {
        String id = getStoredString();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(id.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The package that installed the app, "" when unknown. */
    public static String getReferrer() {
        Context context = context();
        if (context == null) {
            return "";
        }
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return installer == null ? "" : installer;
        } catch (Exception e) {
            return "";
        }
    }

    /** The Android id the system stores for the app. */
    public static String getStoredString() {
        Context context = context();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getSimInfo() {
        Context context = context();
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm == null ? null : tm.getSimOperatorName();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getWifiSsid() {
        Context context = context();
        if (context == null) {
            return "";
        }
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            return ssid == null ? "" : ssid.replace("\"", "");
        } catch (Exception e) {
            return "";
        }
    }

    public static int getMusicVolume() {
        Context context = context();
        if (context == null) {
            return 0;
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am == null ? 0 : am.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /** How the device is charged: 0 on battery, else a BatteryManager.BATTERY_PLUGGED_* value. */
    public static int getChargingSource() {
        Intent battery = batteryStatus();
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
    }

    /** Battery level in percent, -1 when unknown. */
    public static int getBatteryLevel() {
        Intent battery = batteryStatus();
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    private static Intent batteryStatus() {
        Context context = context();
        return context == null ? null : context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
}
