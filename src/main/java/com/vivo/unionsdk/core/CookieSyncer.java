/*
 * Saves an encoded cookie string in local storage under an account label and later loads it into
 * the WebView CookieManager. storeCookies writes the string through writeEncryptedFile under the
 * label and records the label through writeEncodedContent. syncCookies takes the label from parsed
 * account info, falls back to that recorded content, reads the file, splits it into name/value
 * pairs and sets each one on a fixed URL. The context is a static field that each getInstance call
 * replaces, so getInstance must run before the other methods.
 */
package com.vivo.unionsdk.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.params.PayParams;
import com.vivo.unionsdk.utils.LocalFileStore;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.web.CookieHelper;

import java.util.HashMap;
import java.util.Map;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public class CookieSyncer {
    private static Context appContext;

    /**
     * Replaces the shared context on every call, while the instance itself is created only once.
     */
    public static CookieSyncer getInstance(Context context) {
        appContext = context.getApplicationContext();
        return InstanceHolder.get();
    }

    private CookieSyncer() {
    }

    /**
     * Splits the input into pairs, then each pair into name and value; a pair that does not split
     * into exactly two parts is dropped, names are trimmed but values are not, and a repeated name
     * keeps the last value. Empty or null input gives an empty map.
     */
    private static Map parseCookies(String rawCookies) {
        Map cookies = new HashMap();

        if (TextUtils.isEmpty(rawCookies)) {
            return cookies;
        }

        String[] pairs = rawCookies.split(StringDecoder3.decode(new byte[]{}, 146));
        for (String pair : pairs) {
            if (TextUtils.isEmpty(pair)) {
                continue;
            }
            String[] param = pair.split(StringDecoder3.decode(new byte[]{}, 112));
            if (param.length == 2) {
                cookies.put(param[0].trim(), param[1]);
            }
        }
        return cookies;
    }

    /**
     * Returns the same stored content that syncCookies falls back to when the account label is
     * empty.
     */
    public String getSerial() {
        return LocalFileStore.readDecodedContent(appContext);
    }

    /**
     * After the null check, onDone runs exactly once on every path: early when no key is found, or
     * from finally after loading.
     */
    public void syncCookies(CookieCallback callback) {
        if (callback == null) {
            return;
        }
        String key = null;
        PayParams params = CookieHelper.parseAccountInfo(StringDecoder3.decode(new byte[]{}, 76));
        // The fallback runs only when account info exists but has an empty label; with no account
        // info the key stays null and the method ends early.
        if (params != null) {
            key = params.getLabel();
            if (TextUtils.isEmpty(key)) {
                key = LocalFileStore.readDecodedContent(appContext);
                String decoder = StringDecoder3.decode(new byte[]{}, 57) + key;
                Logger.error(StringDecoder3.decode(new byte[]{}, 209), decoder);
                LoginManager.getInstance().reportStatus(key);
            }
        }
        if (TextUtils.isEmpty(key)) {
            Logger.error(StringDecoder.decode(new byte[]{}, 223), StringDecoder3.decode(new byte[]{}, 124));
            callback.onDone();
            return;
        }
        try {
            String encoded = LocalFileStore.readFile(appContext, key);
            if (!TextUtils.isEmpty(encoded)) {
                CookieManager.getInstance().setAcceptCookie(true);
                for (Map.Entry entry : (java.util.Set<Map.Entry>) parseCookies(encoded).entrySet()) {
                    // Each cookie is set as name, separator and value against one fixed URL, with
                    // nothing escaped.
                    CookieManager.getInstance().setCookie(StringDecoder3.decode(new byte[]{}, 109), (String) entry.getKey() + StringDecoder3.decode(new byte[]{}, 75) + (String) entry.getValue());
                }
                if (Build.VERSION.SDK_INT >= 21) {
                    // flush exists from API 21 and writes the cookies to persistent storage.
                    CookieManager.getInstance().flush();
                }
            }
        } catch (Exception ex) {
            // A failure is only logged as a warning, and onDone still follows in finally.
            String warnLog = StringDecoder3.decode(new byte[]{}, 238) + ex.toString();
            Logger.warn(StringDecoder3.decode(new byte[]{}, 221), warnLog);
        } finally {
            callback.onDone();
        }
    }

    public boolean storeCookies(PayParams params, String encoded) {
        boolean success = false;
        String key = null;
        if (params != null) {
            key = params.getLabel();
        }
        // Returns false without writing when params, label or encoded string is missing.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(encoded)) {
            return false;
        }
        try {
            // The result is the file write's result; the label is recorded even when that write
            // returns false, and if recording throws, the method returns false even though the
            // file was written.
            boolean stored = LocalFileStore.writeEncryptedFile(appContext, key, encoded);
            LocalFileStore.writeEncodedContent(appContext, key);
            success = stored;
        } catch (Exception ex) {
            String exceptionString = StringDecoder3.decode(new byte[]{}, 144) + ex.toString();
            Logger.error(StringDecoder3.decode(new byte[]{}, 9), exceptionString);
        }
        return success;
    }

    public static final class InstanceHolder {
        private static final CookieSyncer instance = new CookieSyncer();

        public static CookieSyncer get() {
            return instance;
        }
    }
}
