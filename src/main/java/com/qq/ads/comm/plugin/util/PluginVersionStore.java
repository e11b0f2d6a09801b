/*
 * Lazily created singleton that, for a device guid, either stores a version tag (the SDK version
 * joined to the plugin version) in private SharedPreferences or removes an entry, depending on
 * whether the guid falls inside a rollout percentage read from settings. Both static fields are
 * computed once when the class loads, so the manager must already be initialized by then.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public class PluginVersionStore {
    private static volatile PluginVersionStore instance;
    private static final String versionTag = SDKStatus.getSDKVersion() + StringDecoder.decode(new byte[] {}, 40)
            + GDTADManager.getInstance().getPM().getPluginVersion();
    /**
     * Defaults to 0, and then every call clears, because no bucket is below 0.
     */
    private static int rolloutPercent = GDTADManager.getInstance().getSM().getInteger(StringDecoder3.decode(new byte[] {}, 146), 0);

    private PluginVersionStore() {
    }

    private void clearStoredVersion() {
        Context context = GDTADManager.getInstance().getAppContext().getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(StringDecoder3.decode(new byte[] {}, 76), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(StringDecoder.decode(new byte[] {}, 189));
        editor.apply();
    }

    /**
     * Double-checked locking; because instance is volatile, other threads never see a partly built
     * object.
     */
    public static PluginVersionStore getInstance() {
        if (instance == null) {
            synchronized (PluginVersionStore.class) {
                if (instance == null) {
                    instance = new PluginVersionStore();
                }
            }
        }
        return instance;
    }

    private void saveVersionTag() {
        Context context = GDTADManager.getInstance().getAppContext().getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(StringDecoder.decode(new byte[] {}, 178), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(StringDecoder.decode(new byte[] {}, 138), versionTag);
        editor.apply();
    }

    public void applyRollout(String guid) {
        try {
            // Buckets the guid by hashCode mod 100. Math.abs maps a negative remainder such as -37
            // to 37, so buckets run from 0 to 99, and a percent of 30 saves the tag for buckets 0
            // to 29. A null or empty guid always clears. apply writes asynchronously.
            if (!TextUtils.isEmpty(guid) && Math.abs(guid.hashCode() % 100) < rolloutPercent) {
                saveVersionTag();
            } else {
                clearStoredVersion();
            }
        } catch (Exception e) {
            Logger.logFormat(StringDecoder.decode(new byte[] {}, 83) + e.getMessage(), new Object[0]);
        }
    }
}
