/*
 * Builds two JSON payloads, SDK info and per-placement ad info, and turns each into transport
 * text. Each payload is serialized and passed through CipherUtil.encode, then Base64-encoded, and
 * base64Decode reverses these steps. The ad info takes its flag value from
 * AdFlagUtil.getOrientationFlags. Both builders catch every exception and return an empty string,
 * so callers must treat "" as failure.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.apkmanager.check.ApkPackageChecker;
import com.qq.e.comm.plugin.codec.Encoding;
import com.qq.e.comm.plugin.env.EnvInfo;
import com.qq.e.comm.plugin.report.EventReporter;

import org.json.JSONObject;

import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2;
import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2;

public class AdInfoEncoder {
    private static final String logTag = u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 201);

    public static String encodeSdkInfo() {
        // The event is reported before the try block, so it counts even when encoding later fails.
        EventReporter.report(1408000, null);
        try {
            JSONObject sdkInfoObject = new JSONObject();
            Pair<String, String> oaidValue = IdProvider.getIdPair();
            // When the provider returns no pair, the key is left out of the JSON instead of being
            // written as null.
            if (oaidValue != null) {
                sdkInfoObject.put(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 73), oaidValue.first);
            }
            // The value is the SDK version and the plugin version joined by a configured
            // separator.
            sdkInfoObject.put(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 242),
                    SDKStatus.getSDKVersion() + u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 46) + GDTADManager
                            .getInstance().getPM().getPluginVersion());
            String sdkInfoStr = sdkInfoObject.toString();
            String sdkInfoBase64 = base64Encode(sdkInfoStr);
            Logger.debug(logTag, u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 4), new Object[]{sdkInfoStr, sdkInfoBase64}
            );
            return sdkInfoBase64;
        } catch (Exception e) {
            Logger.error(logTag, e.getMessage());
            // JSONException and CipherException both end here, so "" is the single failure result.
            return "";
        }
    }

    public static String encodeAdInfo(String placementId) {
        try {
            JSONObject adInfoObject = new JSONObject();
            adInfoObject.put(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 12), ApkPackageChecker
                    .check(GDTADManager.getInstance().getAppContext(), u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 152)));
            adInfoObject.put(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 59), EnvInfo.get());
            // The same mask that getPlacementFlags builds, with the orientation bit and bits 6 and
            // 11 added.
            adInfoObject
                    .put(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 185), AdFlagUtil.getOrientationFlags(placementId));
            adInfoObject.put(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 82), PackageUtil.getAppVersion());
            String adInfoStr = adInfoObject.toString();
            String adInfoBase64 = base64Encode(adInfoStr);
            Logger.debug(logTag, u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 164), new Object[]{adInfoStr, adInfoBase64}
            );
            return adInfoBase64;
        } catch (Exception e) {
            Logger.error(logTag, e.getMessage());
            return "";
        }
    }

    /**
     * Null or empty input logs an error and returns "" without calling the cipher; output from
     * JSONObject.toString is never empty, since the smallest result is "{}".
     */
    public static String base64Encode(String str) throws CipherUtil.CipherException {
        String base64 = "";
        if (TextUtils.isEmpty(str)) {
            Logger.error(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 94), u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 2));
        } else {
            // Flags 10 are Base64.URL_SAFE (8) plus NO_WRAP (2), so the output uses '-' and '_'
            // and has no line breaks; replaceAll then treats its first argument as a regular
            // expression and strips every match.
            base64 = Base64.encodeToString(CipherUtil.encode(str.getBytes(Encoding.CHARSET)), 10)
                    .replaceAll(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 144), "");
            Logger.debug(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 185) + str + u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 170) + base64, new Object[0]);
        }
        return base64;
    }

    /**
     * Steps run in reverse of base64Encode: Base64 decode with the same flags, then the cipher,
     * then text built with the same charset; empty input returns "" without touching the cipher.
     */
    public static String base64Decode(String base64Str) throws CipherUtil.CipherException {
        if (TextUtils.isEmpty(base64Str)) {
            return "";
        }
        return new String(CipherUtil.decode(Base64.decode(base64Str, 10)), Encoding.CHARSET);
    }
}
