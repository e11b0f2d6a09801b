/*
 * A lazily built singleton that keeps one context and reads display metrics, the active network
 * and telephony through it. getOperatorType asks DeviceInfo for the MCC+MNC instead. The network
 * getters treat a missing or unconnected network as offline. The telephony getters fall back to ""
 * or false on any exception.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.vivo.mobilead.oaid.device.DeviceIdManager;

/**
 * Screen, network and phone facts of the device.
 */
public class DeviceUtils {
    /**
     * volatile so that the double-checked getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile DeviceUtils instance;
    private final Context context;

    private DeviceUtils(Context context) {
        // The application context is kept so the singleton does not hold on to an Activity. A
        // context with no application context is kept as given.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first caller's context is stored. Contexts passed in later calls are ignored.
     */
    public static DeviceUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceUtils.class) {
                if (instance == null) {
                    instance = new DeviceUtils(context);
                }
            }
        }
        return instance;
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public String getRomVersion() {
        return Build.DISPLAY;
    }

    public int getDpi() {
        return metrics().densityDpi;
    }

    public float getDensity() {
        return metrics().density;
    }

    /**
     * Any failure of the system service reads as no network.
     */
    private NetworkInfo activeNetwork() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    // the connected network's type and subtype, such as "MOBILE-LTE"; "" when offline
    public String getConnectivityString() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return "";
        }
        String subtype = info.getSubtypeName();
        // A blank subtype drops the dash, so a Wi-Fi link gives just its type name.
        return subtype == null || subtype.length() == 0 ? info.getTypeName() : info.getTypeName() + "-" + subtype;
    }

    // 0 none, 1 Wi-Fi, 2 mobile, 3 other
    public String getNetworkType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return "0";
        }
        // Wi-Fi is tested first. Any other connected type that is not mobile, such as Ethernet,
        // gives "3".
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "1";
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? "2" : "3";
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getImei() {
        try {
            String id = telephony().getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            // not readable without the permission, and never on Android 10+
            return "";
        }
    }

    // the advertising id as the SDK's own OAID reader found it at start
    public String getOaid() {
        String oaid = DeviceIdManager.getInstance().getOaid();
        return oaid == null ? "" : oaid;
    }

    public String getAndroidId() {
        // A null id reads as an empty string.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public boolean hasSimCard() {
        try {
            // Only a ready SIM counts. Absent, locked or unknown states give false.
            return telephony().getSimState() == TelephonyManager.SIM_STATE_READY;
        } catch (Exception e) {
            return false;
        }
    }

    // the carrier by its MCC+MNC: 1 mobile, 2 unicom, 3 telecom, 0 unknown
    public int getOperatorType() {
        String operator = DeviceInfo.getInstance().getMccMnc();
        // Codes in none of the lists fall through to 0, including the empty string when no SIM
        // operator is known.
        if ("46000".equals(operator) || "46002".equals(operator) || "46004".equals(operator) || "46007".equals(operator) || "46008".equals(operator)) {
            return 1;
        }
        if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator)) {
            return 2;
        }
        if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
            return 3;
        }
        return 0;
    }
}
