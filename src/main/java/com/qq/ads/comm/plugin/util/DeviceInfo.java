/*
 * Reads a device identifier through reflection and reads a secure setting, gating both on
 * isReflectionSupported, whose answer is computed once and cached. getSystemId also caches its
 * result and stores an empty string when the check fails, so that lookup is not retried.
 */
package com.qq.ads.comm.plugin.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import java.lang.reflect.Method;

import encrypted.strings.strings.decoder.decoder.StringDecoder;
import encrypted.strings.strings.decoder.decoder.StringCipher;

public class DeviceInfo {

    private static String cachedSystemId = null;

    public static String getSystemId() {
        // Null means not yet computed, while an empty string is a cached unsupported answer. If
        // the reflective call itself returns null, the next call tries again.
        if (cachedSystemId == null) {
            if (!isReflectionSupported()) {
                cachedSystemId = "";
            } else {
                cachedSystemId = invokeGetter(StringDecoder.decode(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 119));
            }
        }
        return cachedSystemId;
    }

    private static String invokeGetter(String key, String defaultIfEmpty) {
        // Starting from the fallback means an empty key or any thrown error yields defaultIfEmpty
        // rather than null.
        String systemId = defaultIfEmpty;
        try {
            if (!TextUtils.isEmpty(key)) {
                Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, 222));
                Method method = clazz.getDeclaredMethod(StringDecoder.decode(new byte[]{}, 22), String.class);
                systemId = (String) method.invoke(clazz, key);
                Logger.log(StringDecoder.decode(new byte[]{}, 224) + systemId, new Object[0]);
            }
        } catch (Throwable t) {
            Logger.log(StringDecoder.decode(new byte[]{}, 47) + t.getMessage());
        }
        return systemId;
    }

    public static int getSecureSetting() {
        // Yields -1 both when the check fails and when the setting is absent, because -1 is also
        // the default passed to getInt.
        return isReflectionSupported() ? Settings.Secure.getInt(GDTADManager.getInstance().getAppContext().getContentResolver(), StringCipher.decode(new byte[]{}, 66), -1) : -1;
    }

    private static Boolean cachedSupported;

    public static boolean isReflectionSupported() {
        if (cachedSupported == null) {
            try {
                Class clazz = Class.forName(StringDecoder.decode(new byte[]{}, 213));
                Method method = clazz.getMethod(StringCipher.decode(new byte[]{}, 76));
                method.setAccessible(true);
                // Calling equals on the decoded constant means a null return from invoke gives
                // false instead of throwing.
                cachedSupported = StringDecoder.decode(new byte[]{}, 133).equals(method.invoke(clazz));
            } catch (Exception e) {
                cachedSupported = false;
            }
        }
        return cachedSupported;
    }

}
