/*
 * Thin wrapper over one private preferences file: each getInstance call makes a new wrapper, but
 * all of them share the same stored values. Every write uses apply, which updates memory at once
 * and saves to disk in the background.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

// What the union SDK keeps between runs: the channel and how it was read, the last config update,
// the report UUID and the per-key strategy flags.
public class ChannelStore {
    private static final String PREFS = "union_channel_store";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_READ_MODE = "read_mode";
    private static final String KEY_LAST_UPDATED = "last_updated";
    private static final String KEY_UUID = "uuid";
    /**
     * The prefix keeps flag keys apart from the fixed keys: a flag named "channel" is stored as
     * "flag_channel".
     */
    private static final String FLAG_PREFIX = "flag_";

    private final SharedPreferences prefs;

    private ChannelStore(Context context) {
        // The application context keeps the wrapper from holding an activity alive.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static ChannelStore getInstance(Context context) {
        return new ChannelStore(context);
    }

    public String getChannel() {
        return prefs.getString(KEY_CHANNEL, null);
    }

    public void saveChannel(String channel) {
        prefs.edit().putString(KEY_CHANNEL, channel).apply();
    }

    /**
     * Unset values read as 0 here and for the last update time; the channel and the UUID read as
     * null.
     */
    public int getReadMode() {
        return prefs.getInt(KEY_READ_MODE, 0);
    }

    public void saveReadMode(int mode) {
        prefs.edit().putInt(KEY_READ_MODE, mode).apply();
    }

    public long getLastUpdated() {
        return prefs.getLong(KEY_LAST_UPDATED, 0L);
    }

    public void setLastUpdated(long time) {
        prefs.edit().putLong(KEY_LAST_UPDATED, time).apply();
    }

    public String getUuid() {
        return prefs.getString(KEY_UUID, null);
    }

    public void setUuid(String uuid) {
        prefs.edit().putString(KEY_UUID, uuid).apply();
    }

    public boolean getFlag(String key) {
        return prefs.getBoolean(FLAG_PREFIX + key, false);
    }

    public void saveFlag(String key, boolean value) {
        prefs.edit().putBoolean(FLAG_PREFIX + key, value).apply();
    }

    /**
     * Reads the same flag space as getFlag but with the caller's default: after saveFlag("com.x",
     * true), checkPackage("com.x", false) returns true.
     */
    public boolean checkPackage(String packageName, boolean defaultValue) {
        return prefs.getBoolean(FLAG_PREFIX + packageName, defaultValue);
    }
}
