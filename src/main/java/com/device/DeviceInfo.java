/*
 * Reads device and app facts fresh on each call, except the install id, which is kept in
 * preferences. Every getter that needs the context returns "", 0 or -1 when AppContextHolder has
 * none yet, and several calls to system services catch their exceptions and fall back the same
 * way. Some methods only forward: the Android id backs the device hash and getUniqueId2, and the
 * build id, serial number and system properties come from DeviceUtils and the imported device
 * utilities.
 */
package com.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.vivo.unionsdk.utils.DeviceIdCache;
import com.vivo.unionsdk.utils.DeviceInfoUtils;

import java.security.MessageDigest;
import java.util.UUID;

import app.pelrevo.PrefsHelper;
import app.sdk.common.context.holder.AppContextHolder;

/**
 * Device and app facts the analytics events carry, read from the app's context.
 */
public class DeviceInfo {

    /**
     * Looked up on each call rather than kept, so the getters see the holder's context as soon as
     * it is set.
     */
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
            // With no context the id is "", so this still yields a 32-character digest rather than
            // "".
            byte[] digest = MessageDigest.getInstance("MD5").digest(id.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps a negative byte from printing as a long run of f digits;
                // each byte gives exactly two digits, e.g. -1 becomes "ff", so 16 bytes make 32
                // characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Covers a missing MD5 provider or encoding, so callers get "" instead of an
            // exception.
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
            // The system returns null when no installer is recorded for the package, mapped to "".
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
        // A 64-bit value as hex text; reading it needs no permission.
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
            // The operator name is empty when no SIM is present, and tm is null on a device
            // without telephony.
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
            // Fetched from the application context, since the Wi-Fi service taken from an activity
            // context can hold that activity on older platforms.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            // The system wraps a readable SSID in double quotes, which are stripped, so a quoted
            // home becomes plain home.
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
        // The music stream's current index, from 0 up to a device-specific maximum, not a percent.
        return am == null ? 0 : am.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /** How the device is charged: 0 on battery, else a BatteryManager.BATTERY_PLUGGED_* value. */
    public static int getChargingSource() {
        Intent battery = batteryStatus();
        // EXTRA_PLUGGED is 0 while running on battery, and the same 0 is returned when the status
        // can't be read.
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
        // Scaled to a percent, e.g. level 45 of scale 50 gives 90; integer division rounds down,
        // and a missing or non-positive scale gives -1 instead of dividing by zero.
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    private static Intent batteryStatus() {
        Context context = context();
        // Registering a null receiver for the sticky battery broadcast returns its last Intent at
        // once without subscribing, so nothing needs unregistering.
        return context == null ? null : context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public static String bytesToHex(byte[] bytes) {
        // Each byte becomes two lowercase digits, high nibble first: the shift and mask turn byte
        // 0xAB (-85) into 'a' then 'b'.
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }

    public static byte[] hexToBytes(String hex) {
        // Expects an even-length string: length/2 rounds down, so an odd last digit is dropped,
        // and a non-hex pair throws NumberFormatException; e.g. "0aff" gives {10, -1}.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /** The Android id: one per device before Android 8, one per app signer since. */
    public static String getUniqueId2() {
        return getStoredString();
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getBuildId() {
        return DeviceUtils.getBuildId();
    }

    /** The hardware serial, "" when the system withholds it. */
    @SuppressWarnings("deprecation")
    public static String getDeviceSerial() {
        String serial;
        try {
            // From Android 8 getSerial needs the phone-state permission and throws
            // SecurityException without it; earlier releases expose the SERIAL field.
            serial = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (SecurityException e) {
            serial = null;
        }
        // Build.UNKNOWN is what the system reports when the serial is withheld, so it maps to ""
        // as well.
        return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
    }

    public static String getSerialNumber() {
        return DeviceIdCache.getSerialNumber();
    }

    public static String getSystemProperty(String key) {
        return DeviceInfoUtils.readPropertyOrDefault(key, "");
    }

    /** When the device booted, in milliseconds since the epoch. */
    public static long getBootTime() {
        // Wall clock minus time since boot, e.g. 1,000,000 ms now and 300,000 ms since boot gives
        // 700,000; it shifts if the user changes the clock.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    /** An id made once for this install and kept in the app's preferences; "" before the app starts. */
    public static String getOrCreateId() {
        Context context = context();
        if (context == null) {
            return "";
        }
        PrefsHelper.init(context);
        // The empty default marks that no id exists yet; the first call stores a random UUID and
        // later calls return that stored value.
        String id = PrefsHelper.getString("DeviceInfo", "id", "");
        if (id.length() == 0) {
            id = UUID.randomUUID().toString();
            PrefsHelper.putString("DeviceInfo", "id", id);
        }
        return id;
    }

    /** The referrer known now: the installing package. */
    public static String fetchReferrer() {
        return getReferrer();
    }
}
