/*
 * Reports which configured apps are installed on the device, as a joined string of their integer
 * ids. getInstalledIds reads a config string from the manager's SM store and hands it to
 * parseAppIdMap, which turns it into id-to-package pairs. joinInstalledIds then keeps only the ids
 * whose package ApkPackageChecker reports as installed. The config text and its result are cached
 * in two static fields, so the install check runs again only when the config text changes.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.apkmanager.ApkManager.ApkPackageChecker;
import com.qq.e.comm.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public class InstalledAppFinder {
    /**
     * Config text that cachedResult was computed from; getInstalledIds compares it with equals to
     * decide whether the cache can be reused.
     */
    private static volatile String cachedSource;
    private static volatile String cachedResult;

    public static String getInstalledIds() {
        String ret = ""; // 默认返回值为空字符串，而不是null。
        try {
            Context context = GDTADManager.getInstance().getAppContext();
            String appsStr = GDTADManager.getInstance().getSM().
                    getString(StringDecoder.decode(new byte[]{}, 186));
            if (!StringUtil.isEmpty(appsStr)) { // 如果sm是空的，说明没有要收集安装信息的app信息，则不收集。
                if (cachedSource != null && cachedSource.equals(appsStr)) { // 优先使用缓存
                    Logger.logFormatted(StringDecoder3.decode(new byte[]{}, 201), new Object[0]);
                    ret = cachedResult;
                } else if(context != null && !StringUtil.isEmpty(appsStr)){ // sm内容变化时重新计算。
                    Map<Integer, String> appIds = parseAppIdMap(appsStr.split(StringDecoder3.decode(new byte[]{}, 205))); // 将appsStr解析为AppIdToPackageName名值对的形式
                    // cachedResult is written before cachedSource is updated to the text it was
                    // built from.
                    String installedIds = cachedResult = joinInstalledIds(context, appIds); // 收集已安装应用的id
                    cachedSource = appsStr;
                    ret = installedIds;
                }
            }
        } catch (Throwable error) {
        }
        // Any exception above is swallowed, so a failure yields the empty string or whatever ret
        // already held.
        return ret;
    }

    private static String joinInstalledIds(Context context, Map<Integer, String> packageNames) {
        StringBuilder sbd = new StringBuilder();
        for (Map.Entry<Integer, String> entry : packageNames.entrySet()) {
            if (ApkPackageChecker.isInstalled(context, entry.getValue())) {
                // A separator is written before every installed id, and the return drops the
                // builder's first character, the leading separator; e.g. ids 3 and 7 installed
                // give "3<sep>7", and none installed gives "".
                sbd.append(StringDecoder3.decode(new byte[]{}, 84));
                sbd.append(entry.getKey());
            }
        }
        // 都没安装，就返回一个空字符串
        return sbd.length() > 1 ? sbd.substring(1) : "";
    }

    @SuppressLint("UseSparseArrays")
    private static Map<Integer, String> parseAppIdMap(String[] appIdMaps) {
        Map<Integer, String> map = new HashMap<Integer, String>();
        for (String appIdMap : appIdMaps) {
            if (!StringUtil.isEmpty(appIdMap)) {
                // Only entries that split into exactly two parts, id then package name, with an
                // integer id are kept; for a duplicate id the later entry replaces the earlier one
                // in the HashMap.
                String[] nvs = appIdMap.split(StringDecoder3.decode(new byte[]{}, 129));
                if (nvs.length == 2) {
                    try {
                        map.put(Integer.parseInt(nvs[0]), nvs[1]);
                    } catch (Throwable error) {
                    }
                }
            }
        }
        return map;
    }
}
