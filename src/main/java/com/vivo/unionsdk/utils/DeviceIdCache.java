/*
 * Keeps three device identifiers in static fields so that each is looked up at most once per
 * process while the lookup returns something non-empty, and separately fetches a set of
 * advertising-related identifiers and saves them to preferences. An empty cached value counts as
 * not yet fetched, so a lookup that returned empty or null is repeated on the next call.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.config.PreferenceStore;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public class DeviceIdCache {
    private static String cachedSerial = "";
    private static String cachedDeviceId = "";
    private static String cachedOaid = "";

    /**
     * If getMiitIds throws, or returns null so the first getter throws, the exception is logged
     * and the method returns whatever result holds, which may be null.
     */
    public static MiitHelper.MiitIdResult initMiitIds(Context context) {
        MiitHelper.MiitIdResult result = null;
        try {
            result = DeviceIdUtils.getMiitIds(context);
            PreferenceStore preferenceStore = new PreferenceStore(context);
            preferenceStore.put(StringDecoder.timer(new byte[0], 231), result.getOaid());
            preferenceStore.put(StringDecoder.timer(new byte[0], 15), result.getVaid());
            preferenceStore.put(StringDecoder3.INSTANCE(new byte[0], 165), result.getAaid());
            return result;
        } catch (Exception e) {
            Logger.e(StringDecoder3.INSTANCE(new byte[0], 50), StringDecoder3.INSTANCE(new byte[0], 247) + e.toString());
            return result;
        }
    }

    public static String getDeviceId() {
        if (TextUtils.isEmpty(cachedDeviceId)) {
            cachedDeviceId = DeviceIdUtils.getDriverUdid();
        }
        return cachedDeviceId;
    }

    public static String getSerialNumber() {
        if (TextUtils.isEmpty(cachedSerial)) {
            cachedSerial = DeviceInfoUtils.getDeviceName();
        }
        return cachedSerial;
    }

    public static String getOaid(Context context) {
        if (TextUtils.isEmpty(cachedOaid)) {
            Logger.i(StringDecoder3.INSTANCE(new byte[0], 237), StringDecoder3.INSTANCE(new byte[0], 32));
            cachedOaid = DeviceIdUtils.getDeviceId(context);
        }
        // Below API level 29 an empty value is replaced by a fixed default; from 29 on, a value
        // equal to one particular constant is returned as empty, though the cache keeps it.
        if (Build.VERSION.SDK_INT < 29) {
            if (TextUtils.isEmpty(cachedOaid)) {
                cachedOaid = StringDecoder.timer(new byte[0], 74);
            }
        } else if (StringDecoder.timer(new byte[0], 78).equals(cachedOaid)) {
            return "";
        }
        return cachedOaid;
    }
}
