/*
 * Sends error and click tracking requests for ads and can suppress repeats. A repeat is the same
 * key paired with the same bidding object. Values are encoded through AdInfoEncoder.base64Encode
 * and substituted into URL templates, and RequestSender.get sends the result. Two static
 * collections hold shared state: pendingValues, which storeEncodedValue fills and
 * removePendingValue drains, and reportedKeys, which records each handled key. Repeats are skipped
 * only while a remote switch is on, but keys are recorded either way.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.report.AdReportContext;
import com.qq.e.comm.plugin.report.EventReporter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2;
import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2;

public class AdReportHelper {
    private static final String logTag = u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 64);
    /**
     * Entries stay until removePendingValue takes them; a second store for the same key overwrites
     * the first.
     */
    private static final Map<String, String> pendingValues = new HashMap<>();
    /**
     * Nothing in this class removes entries, so each handled key plus bidding hash stays recorded.
     */
    private static final Set<String> reportedKeys = new HashSet<>();

    /**
     * The int goes through its decimal text, so 42 is encoded as the string "42".
     */
    public static String encodeIdentifier(int value) throws CipherUtil.CipherException {
        return AdInfoEncoder.base64Encode(String.valueOf(value));
    }

    /**
     * Returns null when no value was stored for the key, and removes the entry so a second call
     * also returns null.
     */
    public static String removePendingValue(String key) {
        return pendingValues.remove(key);
    }

    /**
     * Plain concatenation, so key "abc" with hash 17 gives "abc17"; a null iBidding throws
     * NullPointerException.
     */
    private static String buildReportKey(String value, IBidding iBidding) {
        return value + iBidding.hashCode();
    }

    /**
     * The event is always reported first, even when the rest is skipped as a repeat.
     */
    public static void onAdError(int adType, int errorCode, String value, String key, BaseAdInfo adInfo, AdReportContext reportContext, IBidding iBidding) {
        EventReporter.report(1408005, reportContext, errorCode);
        boolean b = false;
        if (isReportEnabled()) {
            if (isReported(key, iBidding)) {
                b = true;
            }
        }
        if (b) {
            // 广告错误上报已处理
            Logger.debug(logTag, u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 70));
        } else {
            Logger.debug(logTag, u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 219), new Object[]{Integer.valueOf(adType), Integer.valueOf(errorCode), value, key});
            // Code 1 sends the ad's own error URL and needs adInfo. Codes 2, 3, 4 and 10001 send a
            // fixed URL only when adInfo is null. Any other code or combination sends nothing.
            switch (errorCode) {
                case 1: {
                    if (adInfo != null) {
                        // Argument order shifts here: value fills the key placeholder and adType
                        // is the number that gets encoded.
                        reportWithPlaceholders(adInfo.getErrorReportUrl(), value, adType);
                        break;
                    }
                    break;
                }
                case 2:
                    if (adInfo == null) {
                        reportEncodedUrl(key, 5051);
                        break;
                    }
                    break;
                case 3:
                case 4:
                case 10001:
                    if (adInfo == null) {
                        reportEncodedUrl(key, 5052);
                        break;
                    }
                    break;
            }
            // The key is recorded even when no request was sent, so a later call with the switch
            // on is skipped.
            reportedKeys.add(buildReportKey(key, iBidding));
        }
    }

    /**
     * Follows onAdError: event report, repeat check, then the ad's click URL with adType encoded
     * into it.
     */
    public static void onAdClicked(int adType, BaseAdInfo adInfo, String key, AdReportContext reportContext, IBidding iBidding) {
        EventReporter.report(1408004, reportContext);
        boolean b = false;
        if (isReportEnabled() && isReported(key, iBidding)) {
            b = true;
        }
        if (b) {
            // 广告点击上报已处理
            Logger.debug(logTag, u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 10));
            return;
        }
        if (adInfo != null) {
            reportWithValue(adInfo.getClickReportUrl(), adType);
        }
        // 同一场景不重复上报
        reportedKeys.add(buildReportKey(key, iBidding));
    }

    public static void storeEncodedValue(String key, int value) {
        // An empty or null key is ignored; a cipher failure is logged and nothing is stored.
        if (!TextUtils.isEmpty(key)) {
            try {
                String encodedValue = encodeIdentifier(value);
                Logger.debug(logTag, u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 246), new Object[]{encodedValue});
                pendingValues.put(key, encodedValue);
            } catch (CipherUtil.CipherException e) {
                Logger.debug(logTag, u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 63) + e.getMessage(), e);
            }
        }
    }

    public static void reportWithPlaceholders(String encodedUrl, String key, int value) {
        if (!TextUtils.isEmpty(encodedUrl)) {
            try {
                String encodeValue = encodeIdentifier(value);
                Logger.debug(logTag, u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 223), new Object[]{Integer.valueOf(value), encodeValue, key});
                // String.replace is literal and replaces every occurrence, so each placeholder may
                // appear any number of times in the template.
                RequestSender.get(encodedUrl.replace(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 240), encodeValue).replace(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 246), key).replace(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 128), u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 242)), true);
            } catch (CipherUtil.CipherException e) {
                Logger.debug(logTag, u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 123) + e.getMessage(), e);
            }
        }
    }

    private static boolean isReportEnabled() {
        // Defaults to 0, so repeat suppression is off unless the setting is present and equal to
        // 1.
        return GDTADManager.getInstance().getSM().getInteger(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 212), 0) == 1;
    }

    public static void reportWithValue(String encodedUrl, int value) {
        if (!TextUtils.isEmpty(encodedUrl)) {
            try {
                String encodeValue = encodeIdentifier(value);
                Logger.debug(logTag, u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 188), new Object[]{Integer.valueOf(value), encodeValue});
                // Single-placeholder variant of reportWithPlaceholders; an empty URL or a cipher
                // failure sends nothing.
                RequestSender.get(encodedUrl.replace(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 111), encodeValue), true);
            } catch (CipherUtil.CipherException e) {
                Logger.debug(logTag, u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 10) + e.getMessage(), e);
            }
        }
    }

    private static boolean isReported(String value, IBidding iBidding) {
        return reportedKeys.contains(buildReportKey(value, iBidding));
    }

    private static void reportEncodedUrl(String key, int errorCode) {
        // Builds the URL from a configured base plus two query parameters, the key and the error
        // code (5051 or 5052 from onAdError), so no adInfo is needed.
        String url = StrUtil.addParam(StrUtil.addParam(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 94), u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 113), key), u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 201), String.valueOf(errorCode));
        Logger.debug(logTag, u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 144), new Object[]{url});
        RequestSender.get(url, true);
    }
}
