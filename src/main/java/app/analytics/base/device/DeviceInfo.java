/*
 * Gathers device, network, SIM and app details for analytics from DeviceUtils, Android Build,
 * preferences, remote config and the app config cache. One shared DeviceInfo is created lazily by
 * getInstance(). Its public fields are snapshots that keep their initial values until
 * collectDeviceInfo() fills them, while each getter queries its source afresh on every call.
 */
package app.analytics.base.device;

import android.text.TextUtils;

import com.config.RemoteConfig;
import com.device.DeviceUtils;

import java.util.Locale;

import app.core.util.text.crypto.StringDecoder;
import app.core.util.text.crypto.StringDecoder2;
import app.pelrevo.PrefsStore;
import app.config.cache.ReportManager;
import app.config.ConfigCache;
import app.analytics.base.device.env.AppEnvironment;

public class DeviceInfo {

    public static DeviceInfo instance;
    public String deviceId = "";
    public String imei = "";
    public String appId = "";
    public String displayMetrics = "";
    public String networkOperator = "";
    public String simOperator = "";
    public String appKey = "";
    public String sessionCount = "";
    public String userAgent = StringDecoder.decode(new byte[]{}, 215);
    public String osVersion = "";
    public String deviceBrand = "";
    public String deviceModel = "";
    public String connectionType = StringDecoder2.decode(new byte[]{}, 147);
    public String wifiName = "";
    public int serialNumber = 0;

    /**
     * Creates the instance on the first call and returns that same object afterwards; the public
     * static field is null until then.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public String getChannel() {
        return ConfigCache.getInstance().getChannel();
    }

    public int getLaunchCount() {
        // Reads an int preference, yielding 0 when nothing is stored under the key.
        return PrefsStore.getInt(StringDecoder2.decode(new byte[]{}, 142), 0);
    }

    public String getDeviceId() {
        return DeviceUtils.getDeviceId();
    }

    public String getCountry3() {
        // Falls back to the default locale's country when nothing is stored
        String country = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 74), "");
        // TextUtils.isEmpty is true for both null and an empty string, so either stored value
        // leads to the locale fallback.
        return TextUtils.isEmpty(country) ? Locale.getDefault().getCountry() : country;
    }

    public String getImei() {
        return DeviceUtils.getImei();
    }

    /**
     * Overwrites every snapshot field except deviceId, userAgent and serialNumber, which keep
     * their initial values; call it again to refresh them.
     */
    public void collectDeviceInfo() {
        imei = DeviceUtils.queryImei();
        appId = AppEnvironment.call().getAppId();
        displayMetrics = DeviceUtils.getDisplayMetrics();
        networkOperator = DeviceUtils.getNetworkOperator();
        simOperator = DeviceUtils.getSimOperator();
        appKey = DeviceUtils.getAppKey();
        sessionCount = DeviceUtils.getSessionCount();
        osVersion = android.os.Build.VERSION.RELEASE;
        deviceBrand = android.os.Build.BRAND;
        deviceModel = android.os.Build.MODEL;
        wifiName = DeviceUtils.getWifiName();
        // Picks one of two labels: a connection type of exactly 2 gives the first, and any other
        // value, for example 0 or 1, gives the second.
        connectionType = DeviceUtils.getConnectionType() == 2 ? StringDecoder.decode(new byte[]{}, 163) : StringDecoder.decode(new byte[]{}, 84);
    }

    public int getNetworkType() {
        return DeviceUtils.getNetworkType();
    }

    public String getSavedUuid() {
        // Returns an empty string when nothing is stored; getCustomId reads its own key with the
        // same default.
        return PrefsStore.getString(StringDecoder.decode(new byte[]{}, 27), "");
    }

    public String getAppVersion() {
        return ConfigCache.getInstance().getVersionCode(AppEnvironment.call().context);
    }

    public String getDeviceName() {
        return DeviceUtils.getDeviceName();
    }

    public String getCustomId() {
        return PrefsStore.getString(StringDecoder.decode(new byte[]{}, 234), "");
    }

    public String getSessionId() {
        return String.valueOf(DeviceUtils.getSessionId());
    }

    public String getOperator() {
        return DeviceUtils.getOperator();
    }

    public String getAndroidId() {
        return DeviceUtils.getAndroidId();
    }

    /**
     * Reads the key from ReportManager rather than DeviceUtils, so it can differ from the appKey
     * field that collectDeviceInfo fills.
     */
    public String getAppKey() {
        return ReportManager.getInstance().getAppKey();
    }

    public String getDeviceFingerprint() {
        return RemoteConfig.getString(StringDecoder2.decode(new byte[]{}, 45));
    }

    public String getChannelName() {
        return DeviceUtils.getChannelName(AppEnvironment.call().context);
    }

    public String getCpuAbi() {
        return DeviceUtils.getCpuAbi();
    }

    public String getSimState() {
        return DeviceUtils.getSimState();
    }

    public String getScreenSize() {
        return DeviceUtils.getScreenSize();
    }

    public String getBuildId() {
        return DeviceUtils.getBuildId();
    }
}
