/*
 * Opens one private SharedPreferences file on first use and keeps it for the process, using
 * double-checked locking on a volatile field; the context passed on later calls is ignored.
 */
package com.vivo.ad.cache;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import CyreTra.util.util.crypto.Session.StringDecoder2;

public class PrefsHolder {

    private static volatile SharedPreferences prefs;

    @NonNull
    public static SharedPreferences getPreferences(Context context) {
        if (prefs == null) {
            synchronized (PrefsHolder.class) {
                if (prefs == null) {
                    prefs = context.getSharedPreferences(StringDecoder2.decode(new byte[]{}, 113), Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }

}
