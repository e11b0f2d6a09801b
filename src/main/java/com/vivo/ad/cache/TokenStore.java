/*
 * Wraps a SharedPreferences instance to read and write the token, its issue time, and the refresh
 * and expiry intervals in seconds. When no preferences are supplied, the shared file from
 * PrefsHolder is used. Writes go through apply, so they update memory at once and reach disk in
 * the background.
 */
package com.vivo.ad.cache;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

public class TokenStore {

    @NonNull
    private SharedPreferences prefs;

    private TokenStore(@NonNull SharedPreferences preferences) {
        this.prefs = preferences;
    }

    public static TokenStore create(Context context, @Nullable SharedPreferences preferences) {
        if (preferences == null) {
            preferences = PrefsHolder.getPreferences(context);
        }
        return new TokenStore(preferences);
    }

    private SharedPreferences getPrefs() {
        return prefs;
    }

    public long getRefreshInterval() {
        // Defaults to 4 hours (14400 seconds) when nothing is stored; TokenCache compares it with
        // the elapsed seconds.
        return getPrefs().getLong(StringDecoder.decode(new byte[]{}, 39), 4 * 60 * 60);
    }

    @Nullable
    public String getStoredToken() {
        return getPrefs().getString(StringDecoder.decode(new byte[]{}, 118), null);
    }

    public long getTimestamp() {
        return getPrefs().getLong(StringDecoder2.decode(new byte[]{}, 213), 0);
    }

    /**
     * A non-positive value means not supplied and keeps the stored one; when both are
     * non-positive, no editor is opened at all.
     */
    public void saveIntervals(long refreshInterval, long expireInterval) {
        if (refreshInterval <= 0 && expireInterval <= 0) {
            return;
        }
        SharedPreferences.Editor editor = getPrefs().edit();
        if (refreshInterval > 0) {
            editor.putLong(StringDecoder.decode(new byte[]{}, 121), refreshInterval);
        }
        if (expireInterval > 0) {
            editor.putLong(StringDecoder2.decode(new byte[]{}, 187), expireInterval);
        }
        editor.apply();
    }

    public void saveTimestamp(long timestamp) {
        getPrefs().edit().putLong(StringDecoder2.decode(new byte[]{}, 165), timestamp).apply();
    }

    public long getExpireInterval() {
        // Defaults to 8 hours (28800 seconds) when nothing is stored.
        return getPrefs().getLong(StringDecoder.decode(new byte[]{}, 17), 8 * 60 * 60);
    }

    public void saveToken(String token, long timestamp) {
        // The token and its time go through one editor, so both are applied together.
        getPrefs().edit().putString(StringDecoder.decode(new byte[]{}, 102), token).putLong(StringDecoder.decode(new byte[]{}, 207), timestamp).apply();
    }

}
