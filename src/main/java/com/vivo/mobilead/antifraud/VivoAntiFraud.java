/*
 * Sets up the anti-fraud part and passes device-id calls on to DeviceIdManager. init() stores the
 * application context in the report AppContextHolder, keeps the options and server-id callback in
 * static fields, opens IdStore with the app key and id, and starts DeviceIdManager's polling only
 * when the options are enabled.
 */
package com.vivo.mobilead.antifraud;

import android.content.Context;

import com.vivo.mobilead.antifraud.device.DeviceIdManager;
import com.vivo.mobilead.antifraud.device.IdStore;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.Set;

/**
 * Entry of the anti-fraud part: keeps the options, fills its context holder, opens the id stores
 * and hands out the device id.
 */
public final class VivoAntiFraud {
    /**
     * Null until init() runs; each init call replaces it.
     */
    public static VivoOption option;
    private static IServerIdCallback serverIdCallback;

    /**
     * Synchronized so two init calls can't mix their fields; vivoOption must not be null, since
     * its app key and id are read at once.
     */
    public static synchronized void init(Context context, VivoOption vivoOption, IServerIdCallback callback) {
        AppContextHolder.context = context.getApplicationContext();
        option = vivoOption;
        serverIdCallback = callback;
        IdStore.getInstance().init(vivoOption.getAppKey(), vivoOption.getAppId());
        // With the options disabled, IdStore is still opened but polling does not start.
        if (vivoOption.isEnabled()) {
            DeviceIdManager.getInstance().runPoll();
        }
    }

    public static IServerIdCallback getServerIdCallback() {
        return serverIdCallback;
    }

    public static String getDeviceId() {
        return DeviceIdManager.getInstance().getDeviceId();
    }

    public static void requestDeviceId(IDeviceIdCallback callback, boolean forceSync) {
        DeviceIdManager.getInstance().requestDeviceId(callback, forceSync);
    }

    public interface IDeviceIdCallback {
        void onResult(String deviceId);
    }

    public interface IServerIdCallback {
        void onSuccess(String deviceId);

        void onError(int code);
    }

    /**
     * Holds the anti-fraud settings handed to init(); every field is final.
     */
    public static final class VivoOption {
        private final String appId;
        private final String appKey;
        private final String posId;
        private final String channel;
        private final boolean enabled;
        private final boolean autoMode;
        private final Set<String> blockedSet;

        /**
         * The blocked set is kept as the given reference, so later changes to the caller's set
         * show through getBlockedSet().
         */
        public VivoOption(String appId, String appKey, String posId, String channel, boolean enabled, boolean autoMode, Set<String> blockedSet) {
            this.appId = appId;
            this.appKey = appKey;
            this.posId = posId;
            this.channel = channel;
            this.enabled = enabled;
            this.autoMode = autoMode;
            this.blockedSet = blockedSet;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getPosId() {
            return posId;
        }

        public String getChannel() {
            return channel;
        }

        public boolean isEnabled() {
            return enabled;
        }

        // auto mode adds the vendor id to the collected facts
        public boolean isAutoMode() {
            return autoMode;
        }

        // names of the stores the app does not allow
        public Set<String> getBlockedSet() {
            return blockedSet;
        }
    }
}
