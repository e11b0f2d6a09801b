/*
 * Each getter reads one value from Build, a system property, telephony, NFC, display metrics,
 * external storage or the package manager. The context comes from AppContextHolder. Every getter
 * that goes through the context catches any exception and falls back to an empty string or 0, so
 * callers get a value instead of an exception from those reads.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import app.sdk.common.context.holder.AppContextHolder;

/**
 * Device facts sent with ad requests, read from the system.
 */
public class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    private Context context() {
        return AppContextHolder.getInstance().getContext();
    }

    public String getClientInfo() {
        // The http.agent property is the platform's default HTTP user agent. It is empty when
        // unset.
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    public boolean isSupported() {
        // The device counts as supported whenever the Android release string is non-empty.
        return getUiVersion().length() > 0;
    }

    public String getSystemRepresentation() {
        return Build.DISPLAY;
    }

    public String getVirtualString() {
        return Build.FINGERPRINT;
    }

    public String getBalanceVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    // no Google services here: no advertising id
    public String getGaid() {
        return "";
    }

    // no push service here: no register id
    public String getRegisterId() {
        return "";
    }

    public String getCompileId() {
        return Build.ID;
    }

    public String getMccMnc() {
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            // getSimOperator gives the SIM's MCC+MNC, such as "46000". DeviceUtils.getOperatorType
            // maps that code to a carrier.
            String operator = tm == null ? null : tm.getSimOperator();
            return operator == null ? "" : operator;
        } catch (Exception e) {
            return "";
        }
    }

    public String getHardwareVersion() {
        return Build.HARDWARE;
    }

    public String getUiVersion() {
        String release = Build.VERSION.RELEASE;
        return release == null ? "" : release;
    }

    public long getLastUpdateTime() {
        try {
            Context context = context();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Milliseconds since the epoch of the host app's last install or update. It is 0 when
            // the package manager lookup fails.
            return info.lastUpdateTime;
        } catch (Exception e) {
            return 0;
        }
    }

    // 1 when NFC is on, 0 when off or absent
    public int getNfcStatus() {
        try {
            NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context());
            return adapter != null && adapter.isEnabled() ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    // the screen resolution, width*height
    public String getDeviceParam() {
        try {
            DisplayMetrics metrics = context().getResources().getDisplayMetrics();
            return metrics.widthPixels + "*" + metrics.heightPixels;
        } catch (Exception e) {
            return "";
        }
    }

    public boolean isSdcardEnabled() {
        // Only fully mounted storage counts. Read-only, removed or unmounted states give false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
