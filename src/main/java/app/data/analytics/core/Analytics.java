/*
 * Sends analytics events to the Umeng SDK, adding device and timing fields to each one. init must
 * run first: it records the start time used for elapsed-time fields and configures Umeng.
 * recordEvent, trackTimedEvent and trackEventWithExtras build a map through buildEventParams,
 * which starts from buildCommonParams. They then pass it to trackEvent, which merges device fields
 * again through withDeviceInfo before calling MobclickAgent.
 */
package app.data.analytics.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.device.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import app.base.common.crypto.strings.StringDecoder;
import app.base.common.crypto.strings.StringDecoder3;
import app.sdk.common.core.util.EmuiRomHelper;
import app.pelrevo.LogHelper;
import app.sdk.common.context.holder.AppContextHolder;
import app.ad.core.impl.util.ReportSender;

public class Analytics {
    /**
     * Guards init so Umeng is configured at most once; nothing resets it.
     */
    private static boolean initialized;
    private static String channel = "";
    /**
     * Set by init; buildEventParams measures elapsed milliseconds from it.
     */
    private static long startTime;
    public static final String ANALYTICS_KEY = StringDecoder.decode(new byte[]{}, 250);

    /**
     * Does nothing when no application context is available. A null map sends a bare event; any
     * other map is first merged with device fields.
     */
    public static void trackEvent(String str, Map<String, Object> map) {
        Log.i(StringDecoder3.decode(new byte[]{}, 164), StringDecoder3.decode(new byte[]{}, 116) + str + StringDecoder3.decode(new byte[]{}, 197) + map);
        Context context = AppContextHolder.getInstance().getContext();
        if (context != null) {
            if (map != null) {
                MobclickAgent.onEventObject(context, str, withDeviceInfo(map));
            } else {
                MobclickAgent.onEvent(context, str);
            }
        }
    }

    public static void recordEvent(String str) {
        // Only this one event name replaces the static channel string with the current Wi-Fi SSID.
        if (StringDecoder3.decode(new byte[]{}, 205).equals(str)) {
            channel = DeviceInfo.getWifiSsid();
        }
        // Passing 0 makes buildEventParams derive the value from ReportSender's start time.
        trackEvent(str, buildEventParams(str, 0));
    }

    private static HashMap<String, Object> buildEventParams(String str, int i) {
        HashMap<String, Object> buildCommonParams = buildCommonParams(null);
        // Elapsed milliseconds since init, clamped to 0 when negative.
        int currentTimeMillis = (int) (System.currentTimeMillis() - startTime);
        if (currentTimeMillis < 0) {
            currentTimeMillis = 0;
        }
        buildCommonParams.put(StringDecoder3.decode(new byte[]{}, 110), Integer.valueOf(currentTimeMillis));
        // Without an explicit value, use the seconds elapsed since the report start; values above 40 are capped
        if (i == 0) {
            i = (int) (System.currentTimeMillis() - ReportSender.getStartTime()) / 1000;
        }
        // Example: 65 seconds elapsed stores 40 as an integer and as "40", plus one more fixed
        // field. 12 seconds stores 12 and "12", looked up under the other branch's keys.
        if (i > 40) {
            buildCommonParams.put(StringDecoder3.decode(new byte[]{}, 103), 40);
            buildCommonParams.put(StringDecoder3.decode(new byte[]{}, 77), new StringBuilder().append("").append(40).toString());
            buildCommonParams.put(StringDecoder.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 15));
        } else {
            buildCommonParams.put(StringDecoder.decode(new byte[]{}, 184), Integer.valueOf(i));
            buildCommonParams.put(StringDecoder3.decode(new byte[]{}, 235), "" + i);
        }
        return buildCommonParams;
    }

    public static void trackTimedEvent(String str, int i) {
        Log.i(StringDecoder.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 103) + str);
        trackEvent(str, buildEventParams(str, i));
    }

    /**
     * Repeat calls are ignored. The start time is set before Umeng starts, so event timings count
     * from this call.
     */
    public static void init(Context context) {
        if (!initialized) {
            initialized = true;
            startTime = System.currentTimeMillis();
            UMGameAgent.init(context);
            String metaData = EmuiRomHelper.getMetaData(context, StringDecoder3.decode(new byte[]{}, 19));
            String metaData2 = EmuiRomHelper.getMetaData(context, StringDecoder3.decode(new byte[]{}, 206));
            String simInfo = DeviceInfo.getSimInfo();
            LogHelper.log(StringDecoder3.decode(new byte[]{}, 149), StringDecoder3.decode(new byte[]{}, 187) + simInfo);
            // The app key and push value come from two manifest metadata entries, and SIM info is
            // passed as the channel. 1 selects the phone device type.
            UMConfigure.init(context, metaData, simInfo, 1, metaData2);
            UMConfigure.setLogEnabled(true);
            UMConfigure.setProcessEvent(true);
            // Page views must be reported by explicit calls rather than collected automatically.
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        }
    }

    /**
     * Returns a new map holding the package key, the data directory path and, when non-empty, the
     * referrer and stored string. Caller entries are copied last, so they win on a key clash, and
     * the input map is not changed.
     */
    public static HashMap<String, Object> withDeviceInfo(Map<String, Object> map) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(StringDecoder3.decode(new byte[]{}, 248), DeviceInfo.getPackageKey());
        if (!TextUtils.isEmpty(DeviceInfo.getReferrer())) {
            hashMap.put(StringDecoder.decode(new byte[]{}, 92), DeviceInfo.getReferrer());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredString())) {
            hashMap.put(StringDecoder.decode(new byte[]{}, 170), DeviceInfo.getStoredString());
        }
        hashMap.put(StringDecoder3.decode(new byte[]{}, 235), DeviceInfo.getDataDirPath());
        if (map != null) {
            for (String str : map.keySet()) {
                hashMap.put(str, map.get(str));
            }
        }
        return hashMap;
    }

    /**
     * Same shape as withDeviceInfo but with its own key lookups and String-valued extras.
     * buildEventParams passes null to get only the device fields.
     */
    public static HashMap<String, Object> buildCommonParams(Map<String, String> map) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(StringDecoder3.decode(new byte[]{}, 45), DeviceInfo.getPackageKey());
        if (!TextUtils.isEmpty(DeviceInfo.getReferrer())) {
            hashMap.put(StringDecoder3.decode(new byte[]{}, 215), DeviceInfo.getReferrer());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredString())) {
            hashMap.put(StringDecoder.decode(new byte[]{}, 171), DeviceInfo.getStoredString());
        }
        hashMap.put(StringDecoder3.decode(new byte[]{}, 147), DeviceInfo.getDataDirPath());
        if (map != null) {
            for (String str : map.keySet()) {
                hashMap.put(str, map.get(str));
            }
        }
        return hashMap;
    }

    /**
     * Caller entries are applied after the computed ones, so they override timing fields with the
     * same key. trackEvent then adds device fields once more.
     */
    public static void trackEventWithExtras(String str, Map<String, Object> map) {
        HashMap<String, Object> buildEventParams = buildEventParams(str, 0);
        if (map != null) {
            buildEventParams.putAll(map);
        }
        trackEvent(str, buildEventParams);
    }
}
