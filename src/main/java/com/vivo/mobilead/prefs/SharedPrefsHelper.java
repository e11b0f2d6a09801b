/*
 * Lazily creates one wrapper around a private SharedPreferences file, using the context held by
 * AdManager2 and double-checked locking on a volatile field.
 */
package com.vivo.mobilead.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdManager2;

import CyreTra.util.util.crypto.Session.StringDecoder2;

/**
 * 存储sp
 */
public class SharedPrefsHelper {

    private static volatile SharedPrefsHelper sInstance;
    private SharedPreferences prefs;

    private SharedPrefsHelper() {
        // If that context is still null on first use, prefs stays null for the life of the
        // singleton and every method becomes a no-op.
        if (AdManager2.getInstance().getContext() != null) {
            prefs = AdManager2.getInstance().getContext().getSharedPreferences(StringDecoder2.INSTANCE(new byte[]{}, 174), Context.MODE_PRIVATE);
        }
    }

    public static SharedPrefsHelper getInstance() {
        if (sInstance == null) {
            synchronized (SharedPrefsHelper.class) {
                if (sInstance == null) {
                    sInstance = new SharedPrefsHelper();
                }
            }
        }
        return sInstance;
    }

    public void putString3(String key, String value) {
        if (prefs == null) {
            return;
        }
        // commit writes synchronously on the calling thread, so the caller blocks until the disk
        // write finishes.
        prefs.edit().putString(key, value).commit();
    }

    public void clearToken() {
        if (prefs == null) {
            return;
        }
        String s = prefs.getString(StringDecoder2.INSTANCE(new byte[]{}, 67), "");
        // Writes an empty string only when the stored value is non-empty, so no write happens
        // otherwise.
        if (!TextUtils.isEmpty(s)) {
            prefs.edit().putString(StringDecoder2.INSTANCE(new byte[]{}, 69), "").commit();
        }
    }
}
