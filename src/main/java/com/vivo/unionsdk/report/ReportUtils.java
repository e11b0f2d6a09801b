/*
 * Static entry points for reporting. reportWithTag turns a tag and varargs into numbered entries.
 * fillPackageInfo adds the calling package's label, pay id and version, then sends. Every report
 * overload ends in ReportManager.report, filling defaults for pay_id (null) and channel (true).
 * reportPay builds its own map from system info and a VivoPayInfo and posts it to
 * SdkManager.reportUrl, with ReportCallback and ResultParser handling the response.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.params.PayParams;
import com.vivo.sdkplugin.params.PluginManager;
import com.vivo.unionsdk.SdkManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.net.NetworkRequest;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.DeviceIdCache;
import com.vivo.unionsdk.utils.DeviceInfoUtils;
import com.vivo.unionsdk.utils.NetworkUtils;

import java.util.HashMap;

import stringcodec.runtime.internal.decode.impl.StringDecoder;
import stringcodec.runtime.internal.decode.impl.StringDecoder3;

public class ReportUtils {
    public static void reportEvent(Context context, String event) {
    }

    /**
     * An empty tag or null context returns without sending. Value keys are a decoded prefix plus a
     * 1-based index, so three values give the prefix followed by 1, 2 and 3, matching
     * params[0..2].
     */
    public static void reportWithTag(Context context, String tag, String... params) {
        if (TextUtils.isEmpty(tag) || context == null) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put(StringDecoder.decode(new byte[0], 57), tag);
        for (int i = 1; i <= params.length; i++) {
            paramMap.put(StringDecoder.decode(new byte[0], 66) + i, params[i - 1]);
        }

        // This call also sends the report, not only fills it.
        fillPackageInfo(paramMap, context);
    }

    /**
     * The package comes from the context, so it reports the calling app. With no registered
     * plugin, appName and pay_id stay null, and ReportManager then uses the host package as the
     * app name. The channel entry is always requested.
     */
    public static void fillPackageInfo(HashMap<String, String> params, Context context) {
        String packageName = context.getPackageName();
        String appName = null;
        String pay_id = null;
        PayParams payParams = PluginManager.getInstance().getPluginForPackage(packageName);
        if (payParams != null) {
            appName = payParams.getLabel();
            pay_id = payParams.getPayId();
        }

        int versionCode = DeviceInfoUtils.getPackageVersionCode(context, packageName);
        report(params, context, versionCode, packageName, appName, pay_id, true);
    }

    /**
     * Sends five values in a fixed order, becoming numbered keys 1 to 5: version name, result
     * text, reason, network name and local IP. Any Exception, for example from a null context, is
     * swallowed so status reporting does not reach the caller.
     */
    private static void sendInfo(Context context, boolean success, String reason) {
        String tag = StringDecoder3.decode(new byte[0], 37);
        try {
            String packageVersionName = DeviceInfoUtils.getPackageVersionName(
                    context, context.getPackageName());

            String resultText = success ? StringDecoder.decode(new byte[0], 158) : StringDecoder.decode(new byte[0], 151);
            String reasonParam = reason;
            String networkName = NetworkUtils.getNetworkName(context);
            String localIp = NetworkUtils.getLocalIpAddress();
            String networkParam = networkName;
            String ipParam = localIp;
            String versionParam = packageVersionName;
            reportWithTag(context, tag, versionParam, resultText, reasonParam, networkParam, ipParam);

        } catch (Exception e) {
            // 上报失败时忽略
        }
    }

    /**
     * Creates the singleton early, which also starts its background thread.
     */
    public static void init(Context context) {
        ReportManager.getInstance(context);
    }

    /**
     * Goes through the boolean overload, so pay_id is null and the channel entry is included.
     */
    public static void report(HashMap<String, String> params, Context context, int versionCode, String packageName, String appName) {
        report(params, context, versionCode, packageName, appName, true);
    }

    /**
     * Same as the full form, with the channel entry included.
     */
    public static void report(HashMap<String, String> params, Context context, int versionCode,
                              String packageName, String appName, String pay_id) {
        report(params, context, versionCode, packageName, appName, pay_id, true);
    }

    public static void report(HashMap<String, String> params, Context context, int versionCode,
                              String packageName, String appName, String pay_id, boolean channel) {
        ReportManager.report(params, context, versionCode, packageName, appName, pay_id, channel);
    }

    /**
     * Sends with a null pay_id, so the app name and pay id come from the plugin lookup when
     * appName is empty.
     */
    public static void report(HashMap<String, String> params, Context context, int versionCode, String packageName, String appName, boolean channel) {
        ReportManager.report(params, context, versionCode, packageName, appName, null, channel);
    }

    /**
     * Thin wrapper so callers need not reach the private sendInfo.
     */
    public static void reportStatus(Context context, boolean success, String reason) {
        sendInfo(context, success, reason);
    }

    /**
     * Does not use fillParams, so the generated identifier, timestamps, package data and version
     * are absent. payInfo must be non-null. Order and developer order numbers are added only when
     * non-empty. The channel entry and two constant entries are always present.
     */
    public static void reportPay(Context context, VivoPayInfo payInfo) {
        HashMap<String, String> params = new HashMap<String, String>();
        ReportManager.fillSystemInfo(params, context);
        // 其它设备信息
        String serialNumber = DeviceIdCache.getSerialNumber();
        params.put(StringDecoder3.decode(new byte[0], 82), serialNumber);
        params.put(StringDecoder.decode(new byte[0], 103), StringDecoder3.decode(new byte[0],
                188));
        String deviceId = DeviceIdCache.getDeviceId();
        params.put(StringDecoder.decode(new byte[0], 28), deviceId);
        // 应用id
        String appId = payInfo.getAppId();
        params.put(StringDecoder3.decode(new byte[0], 97), appId);

        // 订单id
        if (!TextUtils.isEmpty(payInfo.getTransNo())) {
            String transNo = payInfo.getTransNo();
            params.put(StringDecoder.decode(new byte[0], 148), transNo);
        }

        // 开发者透传字段
        if (!TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            String cpOrderNo = payInfo.getCpOrderNo();
            params.put(StringDecoder.decode(new byte[0], 220), cpOrderNo);
        }

        String sdkChannel = ChannelInfoManager.getInstance().getChannel();
        params.put(StringDecoder.decode(new byte[0], 101), sdkChannel);
        params.put(StringDecoder3.decode(new byte[0], 61), StringDecoder3.decode(new byte[0],
                249));

        NetworkRequest.post(SdkManager.reportUrl, params, new ReportCallback(context), new ResultParser());
    }
}
