/*
 * Builds a map of report parameters from device identifiers, time values, app package data and
 * channel information, then posts it through NetworkRequest. One lazily created instance holds the
 * application context, a cached generated identifier that is persisted through ChannelStore, and a
 * Handler bound to a background HandlerThread. report calls fillParams, which runs fillSystemInfo
 * first and then adds or overwrites further entries; the finished map is posted to one of two
 * decoded endpoints depending on whether versionCode is zero. fillSystemInfo is public so that
 * payment reporting in ReportUtils can reuse it without the rest of fillParams.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.params.PayParams;
import com.vivo.sdkplugin.params.PluginManager;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.net.NetworkRequest;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.DeviceIdCache;
import com.vivo.unionsdk.utils.DeviceInfoUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import stringcodec.runtime.internal.decode.impl.StringDecoder;
import stringcodec.runtime.internal.decode.impl.StringDecoder3;

public class ReportManager {
    /**
     * Cached identifier, filled lazily by getDeviceId; empty until the first report.
     */
    private String deviceId;
    private Context context;
    private Handler handler;

    private static ReportManager instance = null;

    /**
     * Private so that only getInstance creates the instance; getInstance passes the application
     * context here.
     */
    private ReportManager(Context context) {
        this.context = context;
        HandlerThread thread = new HandlerThread(StringDecoder3.decode(new byte[0], 67));
        // The thread must be started before its looper is read: on a thread that is not alive
        // getLooper returns null, and building the Handler would then fail.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Resolves in three steps: the in-memory field, then the value stored in ChannelStore, then a
     * new random UUID that is written back. On a fresh install both are empty, so a UUID is
     * generated and stored, and later calls and later runs reuse it.
     */
    private String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = ChannelStore.getInstance(context).getUuid();
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
                ChannelStore.getInstance(context).setUuid(deviceId);
            }
        }

        return deviceId;
    }

    /**
     * Fills the given map, creating one when it is null, and returns that same map. When appName
     * is empty the plugin registered for packageName supplies both label and pay id, replacing any
     * pay_id passed in. With no plugin, the host package stands in as the app name and pay_id is
     * kept.
     */
    private static HashMap<String, String> fillParams(HashMap<String, String> params
            , Context context, int versionCode, String packageName, String appName, String pay_id, boolean channel) {
        if (params == null) {
            params = new HashMap<String, String>();
        }

        HashMap<String, String> paramMap = params;
        String newAppName = appName;
        String newPayId = pay_id;
        if (TextUtils.isEmpty(newAppName)) {
            PayParams payParams = PluginManager.getInstance().getPluginForPackage(packageName);
            if (payParams != null) {
                newAppName = payParams.getLabel();
                newPayId = payParams.getPayId();
            } else {
                newAppName = PluginManager.getInstance().getHostPackage();
            }
        }

        // System identifiers are written first, so any later put with the same key replaces them.
        fillSystemInfo(params, context);
        // 其它设备信息
        String serialNumber = DeviceIdCache.getSerialNumber();
        paramMap.put(StringDecoder.decode(new byte[0], 87), serialNumber);
        String deviceId = DeviceIdCache.getDeviceId();
        paramMap.put(StringDecoder3.decode(new byte[0], 85), deviceId);
        // Goes through the singleton, so if no instance exists yet the context must be non-null
        // here.
        String uuId = getInstance(context).getDeviceId();
        paramMap.put(StringDecoder.decode(new byte[0], 96), uuId);
        String timestamp = String.valueOf(System.currentTimeMillis());
        paramMap.put(StringDecoder.decode(new byte[0], 225), timestamp);
        String date = StringDecoder.decode(new byte[0], 196);

        // Only this entry is guarded: a failure is logged and the remaining entries are still
        // filled.
        try {
            paramMap.put(date, String.valueOf(new Date(System.currentTimeMillis())));
        } catch (Throwable  e) {

            Logger.error(StringDecoder.decode(new byte[0], 203), e.toString());
        }

        // 渠道
        String defaultChannel = DeviceInfoUtils.getDefaultChannel(context);
        paramMap.put(StringDecoder3.decode(new byte[0], 67), defaultChannel);
        String versionCodeStr = String.valueOf(versionCode);
        paramMap.put(StringDecoder.decode(new byte[0], 11), versionCodeStr);
        // 应用包名
        paramMap.put(StringDecoder.decode(new byte[0], 17), packageName);
        paramMap.put(StringDecoder.decode(new byte[0], 81), StringDecoder3.decode(new byte[0], 134));
        // 应用名
        paramMap.put(StringDecoder.decode(new byte[0], 96), newAppName);
        // 支付id
        paramMap.put(StringDecoder.decode(new byte[0], 85), newPayId);
        // 版本号
        String packageVersion = "" + (DeviceInfoUtils.getPackageVersionCode(context, StringDecoder3.decode(new byte[0], 100)));
        // The version code belongs to a fixed decoded package, not to packageName, and is
        // converted to text by string concatenation.
        paramMap.put(StringDecoder3.decode(new byte[0], 224), packageVersion);
        // 系统号
        String android_os = String.valueOf(Build.VERSION.SDK_INT);
        paramMap.put(StringDecoder.decode(new byte[0], 207), android_os);
        // 渠道
        if (channel) {
            String sdkChannel = ChannelInfoManager.getInstance().getChannel();
            paramMap.put(StringDecoder.decode(new byte[0], 51), sdkChannel);
        }

        return paramMap;
    }

    /**
     * Synchronized so that two first calls racing each other create only one instance. The
     * application context is kept so that an Activity passed in is not retained. After creation
     * the argument is ignored.
     */
    public static synchronized ReportManager getInstance(Context context) {
        if (instance == null) {
            instance = new ReportManager(context.getApplicationContext());
        }

        return instance;
    }

    public static void fillSystemInfo(HashMap<String, String> params, Context context) {
        // Only on Android 9 (API 28) and later are MIIT identifiers requested. A null result still
        // writes three entries, all empty, under their own keys. On older versions nothing is
        // added here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            MiitHelper.MiitIdResult result = DeviceIdCache.initMiitIds(context);
            if (result != null) {
                String oaid = result.getOaid();
                params.put(StringDecoder3.decode(new byte[0], 108), oaid);
                String vaid = result.getVaid();
                params.put(StringDecoder.decode(new byte[0], 140), vaid);
                String aaid = result.getAaid();
                params.put(StringDecoder.decode(new byte[0], 159), aaid);
            } else {
                params.put(StringDecoder3.decode(new byte[0], 191), "");
                params.put(StringDecoder3.decode(new byte[0], 48), "");
                params.put(StringDecoder3.decode(new byte[0], 76), "");
            }

        }

        // The null check covers only this preference read; the MIIT call above receives context
        // unchecked. The extra OAID entry is added only when the stored boolean is true, and it
        // defaults to false.
        if (context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                StringDecoder3.decode(new byte[0], 17), false)) {
            String oaid = DeviceIdCache.getOaid(context);
            params.put(StringDecoder.decode(new byte[0], 118), oaid);
        }

    }

    /**
     * A versionCode of 0 selects one decoded endpoint and any other value selects the other. The
     * null callback and parser mean the response is not handled here.
     */
    public static void report(HashMap<String, String> params, Context context
            , int versionCode, String packageName, String appName, String pay_id, boolean channel) {
        params = fillParams(params, context, versionCode, packageName, appName, pay_id, channel);
        NetworkRequest.post(versionCode == 0 ? StringDecoder3.decode(new byte[0], 168) :
                StringDecoder.decode(new byte[0], 124), params, null, null);

    }

    /**
     * Handler for the background thread started in the constructor.
     */
    public Handler getHandler() {
        return handler;
    }
}
