/*
 * Builds request query strings by appending URL-encoded key/value pairs to a URL, and fills a
 * parameter map with device, system and network attributes. appendParams and appendParam call each
 * other: a value that splits into several pieces adds its first piece under the key, and the rest
 * is parsed as a query and appended in turn. putDeviceInfo only adds entries and catches any
 * exception, so the map can be left partly filled. filterParams copies chosen keys into a new map,
 * and getKeys supplies an empty key list.
 */
package com.vivo.mobilead.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.DeviceUtils;
import com.vivo.mobilead.util.NetworkUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stringcrypt.runtime.core.codec.decode.StringDecoder;
import stringcrypt.runtime.core.codec.decode.StringDecoder2;

public class UrlParams {
    /**
     * Shared empty array; passed to filterParams it always yields an empty map.
     */
    private static String[] EMPTY_KEYS = {};

    /**
     * A null url or params returns url unchanged; null keys are skipped, and the append order
     * follows the map's iteration order, which is unspecified for a HashMap.
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null) {
            return url;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String k = entry.getKey();
            String v = entry.getValue();
            if (k != null) {
                url = appendParam(url, k, v);
            }
        }
        // Each append uses the same separator, so the finished URL is checked once: if it already
        // holds the marker it is returned as is, otherwise the first regex match is replaced.
        if (url.contains(StringDecoder2.decode(new byte[]{}, 249))) {
            return url;
        } else {
            return url.replaceFirst(StringDecoder.decode(new byte[]{}, 162), StringDecoder2.decode(new byte[]{}, 188));
        }
    }

    /**
     * If URLEncoder throws, the raw key or value is used. A null value is concatenated as the text
     * "null".
     */
    private static String appendEncodedParam(String url, String key, String value) {
        if (key == null) {
            return url;
        }

        try {
            key = URLEncoder.encode(key, StringDecoder2.decode(new byte[]{}, 6));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (value != null) {
            try {
                value = URLEncoder.encode(value, StringDecoder2.decode(new byte[]{}, 212));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return url + StringDecoder.decode(new byte[]{}, 161) + key + StringDecoder.decode(new byte[]{}, 8) + value;

    }

    /**
     * Blank or null input gives an empty mutable map; otherwise each regex match maps group 1 to
     * group 2, and a repeated key keeps its last match.
     */
    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<String, String>();
        if (query == null || query.trim().length() <= 0) {
            return params;
        }

        Pattern pattern = Pattern.compile(StringDecoder2.decode(new byte[]{}, 134));
        Matcher matcher = pattern.matcher(query);
        while (matcher.find()) {
            params.put(matcher.group(1), matcher.group(2));
        }
        return params;
    }

    /**
     * An empty or null key leaves the url unchanged.
     */
    public static String appendParam(String url, String key, String value) {

        if (TextUtils.isEmpty(key)) {
            return url;
        }
        String[] valueAry = null;
        // A blank value is never split, so it is appended whole at 157.
        if (value != null && value.trim().length() > 0) {
            valueAry = value.split(StringDecoder2.decode(new byte[]{}, 96));
        }

        if (valueAry != null && valueAry.length > 1) {
            String url1 = appendEncodedParam(url, key, valueAry[0]);
            // The substring skips the first piece plus exactly one character; for a value of
            // length 10 whose first piece has length 3, parsing starts at index 4. The recursion
            // through appendParams applies the marker check at 98 again to the result.
            Map<String, String> queryMap = parseQuery(value.substring(valueAry[0].length() + 1));
            return appendParams(url1, queryMap);
        } else {
            return appendEncodedParam(url, key, value);
        }

    }




    /**
     * A null map is ignored. All puts share one try, so an exception from any getter stops filling
     * and keeps only the entries already added.
     */
    public static void putDeviceInfo(Map<String, String> params) {
        if (params == null) {
            return;
        }
        try {
            //系统版本号
            params.put(StringDecoder.decode(new byte[]{}, 115), encodeValue(android.os.Build.VERSION.RELEASE));
            //系统api等级
            params.put(StringDecoder.decode(new byte[]{}, 254), encodeValue(String.valueOf(android.os.Build.VERSION.SDK_INT)));
            //厂商名称
            params.put(StringDecoder.decode(new byte[]{}, 221), encodeValue(String.valueOf(android.os.Build.MANUFACTURER)));
            //请求时间
            params.put(StringDecoder.decode(new byte[]{}, 135), encodeValue(String.valueOf(System.currentTimeMillis())));
            //产品型号
            params.put(StringDecoder2.decode(new byte[]{}, 254), com.vivo.ic.SystemUtils.getProductName());

            // Without a context every screen, network and identifier entry below is skipped.
            Context context = AdManager.getInstance().getContext();
            if (context != null) {
                params.put(StringDecoder.decode(new byte[]{}, 98), encodeValue(String.valueOf(DeviceUtils.getInstance(context).getScreenWidth())));
                params.put(StringDecoder2.decode(new byte[]{}, 203), encodeValue(String.valueOf(DeviceUtils.getInstance(context).getScreenHeight())));
                params.put(StringDecoder.decode(new byte[]{}, 193), encodeValue(DeviceUtils.getInstance(context).getRomVersion()));
                params.put(StringDecoder2.decode(new byte[]{}, 37), String.valueOf(DeviceUtils.getInstance(context).getDpi()));
                params.put(StringDecoder2.decode(new byte[]{}, 73), String.valueOf(DeviceUtils.getInstance(context).getDensity()));
                params.put(StringDecoder2.decode(new byte[]{}, 230), encodeValue(String.valueOf(DeviceInfo.getInstance().getSystemRepresentation())));
                params.put(StringDecoder2.decode(new byte[]{}, 119), encodeValue(DeviceUtils.getInstance(context).getConnectivityString()));
                params.put(StringDecoder2.decode(new byte[]{}, 60), DeviceInfo.getInstance().getVirtualString());
                // The entries for imei and balance_version are added only when non-empty.
                String imei = DeviceUtils.getInstance(context).getImei();
                if(!TextUtils.isEmpty(imei)) {
                    params.put(StringDecoder2.decode(new byte[]{}, 120), encodeValue(imei));
                }
                String balance_version = DeviceInfo.getInstance().getBalanceVersion();
                if(!TextUtils.isEmpty(balance_version)) {
                    params.put(StringDecoder2.decode(new byte[]{}, 125), encodeValue(balance_version));
                }
                // Put as returned, without encoding, unlike most values here.
                params.put(StringDecoder.decode(new byte[]{}, 159), DeviceUtils.getInstance(context).getOaid());
                params.put(StringDecoder2.decode(new byte[]{}, 8), String.valueOf(DeviceUtils.getInstance(context).getAndroidId()));
                params.put(StringDecoder2.decode(new byte[]{}, 131), String.valueOf(DeviceUtils.getInstance(context).hasSimCard()));
                params.put(StringDecoder2.decode(new byte[]{}, 255), DeviceUtils.getInstance(context).getNetworkType());
            }
            // These four entries do not depend on the device.
            params.put(StringDecoder.decode(new byte[]{}, 244), String.valueOf(6100));
            params.put(StringDecoder.decode(new byte[]{}, 241), StringDecoder2.decode(new byte[]{}, 166));
            params.put(StringDecoder.decode(new byte[]{}, 78), String.valueOf(3));
            params.put(StringDecoder2.decode(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 24));
            params.put(StringDecoder.decode(new byte[]{}, 172), encodeValue(String.valueOf(AdManager.getInstance().getDeviceType())));
            // Starts empty and is queried only when a context exists, so a null context always
            // takes the fallback below.
            String gaid = "";
            if (context != null) {
                 gaid = DeviceInfo.getInstance().getGaid();
            }
            // fall back to the stored value when none or the default one was found
            if (TextUtils.isEmpty(gaid) || StringDecoder.decode(new byte[]{}, 178).equals(gaid)) {
                gaid = com.vivo.mobilead.manager.b.getInstance().getGaid();

                if(context != null) {
                    boolean granted;
                    // API 23 and above uses checkSelfPermission; older levels check the same
                    // permission for this process's pid and uid. The 1 or 0 result is recorded
                    // only in the fallback path with a context.
                    if (android.os.Build.VERSION.SDK_INT >= 23) {
                        granted = context.checkSelfPermission(StringDecoder2.decode(new byte[]{}, 129)) == PackageManager.PERMISSION_GRANTED;
                    } else {
                        granted = context.checkPermission(StringDecoder2.decode(new byte[]{}, 228),
                        android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
                    }
                    params.put(StringDecoder.decode(new byte[]{}, 194), String.valueOf(granted ? 1: 0));
                }
            }
            // Added in every path, whether found directly, from the fallback, or still empty.
            params.put(StringDecoder.decode(new byte[]{}, 101), encodeValue(gaid));
            params.put(StringDecoder.decode(new byte[]{}, 213), encodeValue(DeviceInfo.getInstance().getRegisterId()));
            if (!TextUtils.isEmpty(String.valueOf(NetworkUtils.getZoneId()))) {
                params.put(StringDecoder.decode(new byte[]{}, 225), String.valueOf(NetworkUtils.getZoneId()));
            }

            String compileId = DeviceInfo.getInstance().getCompileId();
            if(!TextUtils.isEmpty(compileId)) {
                params.put(StringDecoder2.decode(new byte[]{}, 129), compileId);
            }
            // The entry for the operator type depends on both a non-empty mcc_mnc and a context.
            String mcc_mnc = DeviceInfo.getInstance().getMccMnc();
            if(!TextUtils.isEmpty(mcc_mnc)) {
                params.put(StringDecoder2.decode(new byte[]{}, 83), encodeValue(mcc_mnc));
                if (context != null) {
                    params.put(StringDecoder.decode(new byte[]{}, 37), String.valueOf(DeviceUtils.getInstance(context).getOperatorType()));
                }
            }
            // These last four values are put without encoding.
            params.put(StringDecoder.decode(new byte[]{}, 67), DeviceInfo.getInstance().getHardwareVersion());
            params.put(StringDecoder2.decode(new byte[]{}, 250), DeviceInfo.getInstance().getUiVersion());
            params.put(StringDecoder.decode(new byte[]{}, 255), String.valueOf(DeviceInfo.getInstance().getLastUpdateTime()));
            params.put(StringDecoder.decode(new byte[]{}, 128), String.valueOf(DeviceInfo.getInstance().getNfcStatus()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On any encoding failure the input is returned unchanged.
     */
    private static String encodeValue(String value) {
        try {
            value = URLEncoder.encode(value, StringDecoder2.decode(new byte[]{}, 249));
        } catch (Exception e) {
            // keep the unencoded value
        }
        return value;
    }

    /**
     * Always returns a new map. Keys absent from source are skipped, while a key present with a
     * null value is copied as null because containsKey decides.
     */
    public static Map<String, String> filterParams(Map<String, String> source, String[] filterKeys) {

        Map<String, String> params = new HashMap<String, String>();

        if (source == null || source.isEmpty() || filterKeys == null || filterKeys.length <= 0) {
            return params;
        }

        for (String key : filterKeys) {
            if (source.containsKey(key)) {
                params.put(key, source.get(key));
            }
        }
        return params;

    }

    /**
     * Returns the same shared array each time, so a caller that writes into it affects every later
     * caller.
     */
    public static String[] getKeys() {
        return EMPTY_KEYS;
    }

}
