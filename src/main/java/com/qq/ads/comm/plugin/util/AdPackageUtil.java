/*
 * Decides whether each ad JSON entry from a load response is kept or dropped, based on whether the
 * package it points to is already installed, and reports the dropped ones. parseAdArray pulls one
 * position's ad array out of a response. filterAds then walks that array: it resolves a package
 * name per ad through AppInfoParser or the ad's info object, asks ApkPackageChecker, and batches
 * reports. resolveApkStatus applies the same rule to a single ad and returns a status code. The
 * remaining helpers classify ads by numeric type fields, move start times onto the
 * elapsed-realtime clock, and cache whether the host app requests one permission.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.ad.AdPosType;
import com.qq.e.comm.plugin.ad.BatchReportManager;
import com.qq.e.comm.plugin.ad.ReportCallback;
import com.qq.e.comm.plugin.apkmanager.checker.ApkPackageChecker;
import com.qq.e.comm.plugin.apkmanager.task.ApkTaskManager;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.report.LoadErrorReporter;
import com.qq.e.comm.plugin.report.StatParameterUtils;
import com.qq.e.comm.plugin.stat.AdReportContext;
import com.qq.e.comm.plugin.stat.EventReporter;
import com.qq.e.comm.plugin.stat.ReportParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import textcodec.runtime.core.decode.impl.StringDecoder;
import textcodec.runtime.core.decode.impl.StringDecoder2;

public class AdPackageUtil {
    /**
     * Null until the first hasPermissionDeclared call with a non-null context, then fixed at true
     * or false for the life of the process; volatile so the double-checked locking below sees the
     * published value.
     */
    private static volatile Boolean permissionDeclaredCache;

    /**
     * Returns 2 when the package is installed and the mode field is 1, and 1 when it is not
     * installed and the mode is 2; otherwise it returns 0. For example, installed with mode 2
     * gives 0. Ads that are not download ads, not type 25, and not type 1000 with a non-empty info
     * package return 0 without any install check.
     */
    public static int resolveApkStatus(Context context, JSONObject ad) {
        boolean downloadAd = AppInfoParser.isDownloadAd(ad);
        boolean type25 = isType25(ad);
        boolean type1000 = isType1000(ad);

        JSONObject infoObject = ad.optJSONObject(StringDecoder2.decode(new byte[]{}, 75));
        String infoPackage = infoObject != null ? infoObject.optString(StringDecoder.decode(new byte[]{}, 122)) : null;
        // A type-1000 ad counts only when its info object carries a non-empty package string;
        // without one the method falls through to 0.
        boolean hasInfoPackage = type1000 && !TextUtils.isEmpty(infoPackage);
        if (downloadAd || type25 || hasInfoPackage) {
            String packageName = null;
            // The branch order gives download ads priority over type 25, and type 25 priority over
            // the info package, as filterAds does.
            if (downloadAd) {
                packageName = AppInfoParser.getDownloadUrl(ad);
            } else if (type25) {
                // Type-25 ads are checked against a fixed package name rather than one taken from
                // the ad.
                packageName = StringDecoder2.decode(new byte[]{}, 242);
            } else if (hasInfoPackage) {
                packageName = infoPackage;
            }
            boolean isInstalled = ApkPackageChecker.isInstalled(context, packageName);
            int statusMode = ad.optInt(StringDecoder2.decode(new byte[]{}, 139));
            if (isInstalled && statusMode == 1) {
                return 2;
            }
            if (!isInstalled && statusMode == 2) {
                return 1;
            }
            return 0;
        }
        return 0;
    }

    /**
     * Returns (array, (code, stage)). On success the array is non-null and both numbers are 2000.
     * On failure the array is null, the stage 2001 to 2005 tells which check failed, and an error
     * has already gone to LoadErrorReporter. For example, code 0 with the position present but an
     * empty array reports 5025 and returns (null, (5004, 2005)).
     */
    public static Pair<JSONArray, Pair<Integer, Integer>> parseAdArray(JSONObject response, String posId, AdReportContext adReportContext, boolean isTsAds) {
        Integer parseFailedCode = 5004;
        if (response.optInt(StringDecoder.decode(new byte[]{}, 101)) != 0) {
            LoadErrorReporter.reportError(adReportContext, response.optInt(StringDecoder.decode(new byte[]{}, 101)), isTsAds);
            // The response's own nonzero code is reported, but the returned code is still 5004.
            return new Pair<>(null, new Pair<>(parseFailedCode, 2001));
        }
        JSONObject positionMap = response.optJSONObject(StringDecoder.decode(new byte[]{}, 221));
        if (positionMap == null) {
            LoadErrorReporter.reportError(adReportContext, 5004, isTsAds);
            return new Pair<>(null, new Pair<>(parseFailedCode, 2002));
        }

        // A posId with no entry in the map yields null and stage 2003.
        JSONObject adPosJson = positionMap.optJSONObject(posId);
        if (adPosJson == null) {
            LoadErrorReporter.reportError(adReportContext, 5004, isTsAds);
            return new Pair<>(null, new Pair<>(parseFailedCode, 2003));
        }
        int adPosJsonEcode = adPosJson.optInt(StringDecoder2.decode(new byte[]{}, 56));
        if (adPosJsonEcode != 0) {
            LoadErrorReporter.reportError(adReportContext, adPosJsonEcode, isTsAds);
            // Here the position's own error code is returned in place of 5004.
            return new Pair<>(null, new Pair<>(Integer.valueOf(adPosJsonEcode), 2004));
        }
        JSONArray array = adPosJson.optJSONArray(StringDecoder2.decode(new byte[]{}, 123));
        if (array != null && array.length() > 0) {
            return new Pair<>(array, new Pair<Integer, Integer>(2000, 2000));
        } else {
            LoadErrorReporter.reportError(adReportContext, 5025, isTsAds);
            return new Pair<>(null, new Pair<>(parseFailedCode, 2005));
        }
    }

    /**
     * Same filtering without per-ad flags.
     */
    public static List<JSONObject> filterAds(JSONArray ads, ReportCallback adReportCallback, String reportTag) {
        return filterAds(ads, adReportCallback, reportTag, null);
    }

    /**
     * Returns the kept ads in input order. An ad is dropped when its package is installed and the
     * mode is 1 (batched with code 2), or not installed and the mode is 2 (code 1). reportedFlags,
     * when given, gets entry i set true exactly when ad i is dropped. reportCallback is
     * dereferenced whenever ads is non-null.
     */
    public static List<JSONObject> filterAds(JSONArray ads, ReportCallback reportCallback, String reportTag, boolean[] reportedFlags) {
        List<JSONObject> filterRes = new ArrayList<>();
        boolean isInstalled;
        JSONArray skipApkDownloadReportArray = new JSONArray();
        if (ads != null) {
            // A flags array of the wrong length ends the call early with an empty list, and no ad
            // is checked or reported.
            if (reportedFlags != null && ads.length() != reportedFlags.length) {
                Logger.log(StringDecoder.decode(new byte[]{}, 215));
                return filterRes;
            }
            Logger.logFormat(StringDecoder2.decode(new byte[]{}, 181) + ads.length(), new Object[0]);
            BatchReportManager batchReportManager = new BatchReportManager();
            Context appContext = GDTADManager.getInstance().getAppContext();
            for (int i = 0; i < ads.length(); i++) {
                JSONObject ad = ads.optJSONObject(i);
                boolean isDownloadAd = AppInfoParser.isDownloadAd(ad);
                boolean isType25 = isType25(ad);
                boolean isType1000 = isType1000(ad);

                if (isDownloadAd || isType25 || isType1000) {
                    String packageName;
                    if (isDownloadAd) {
                        packageName = AppInfoParser.getDownloadUrl(ad);
                        isInstalled = ApkPackageChecker.isInstalled(appContext, packageName);
                    } else {
                        if (isType25) {
                            packageName = StringDecoder.decode(new byte[]{}, 215);
                        } else if (isType1000) {
                            JSONObject infoObject = ad.optJSONObject(StringDecoder.decode(new byte[]{}, 132));
                            String infoPackage = infoObject != null ? infoObject.optString(StringDecoder2.decode(new byte[]{}, 71)) : null;
                            // A type-1000 ad without a package in its info object is kept
                            // unconditionally, with no install check and no report.
                            if (TextUtils.isEmpty(infoPackage)) {
                                filterRes.add(ad);
                                if (reportedFlags != null) {
                                    reportedFlags[i] = false;
                                }
                                continue;
                            }
                            packageName = infoPackage;
                        } else {
                            packageName = null;
                        }
                        isInstalled = ApkPackageChecker.isInstalled(appContext, packageName);
                    }
                    int statusMode = ad.optInt(StringDecoder2.decode(new byte[]{}, 190));
                    // A failure while batching or reporting is only logged, and the loop moves on
                    // to the next ad; steps already done for this ad, such as the flag, stand.
                    try {
                        boolean reported;
                        if (isInstalled && statusMode == 1) {
                            batchReportManager.add(ad.optString(StringDecoder2.decode(new byte[]{}, 201)), 2);
                            reported = true;
                        } else if (isInstalled || statusMode != 2) {
                            filterRes.add(ad);
                            reported = false;
                        } else {
                            batchReportManager.add(ad.optString(StringDecoder2.decode(new byte[]{-51, -95}, 171)), 1);
                            reported = true;
                        }
                        if (reportedFlags != null) {
                            reportedFlags[i] = reported;
                        }
                        // Each dropped ad gets an install-time report and two events, and its
                        // params are saved in skipApkDownloadReportArray for the all-dropped event
                        // below.
                        if (reported) {
                            InstallTimeReporter.reportInstallTimeAuto(appContext, packageName, reportCallback, reportTag);
                            ReportParams reportParams = new ReportParams();
                            reportParams.put(StringDecoder2.decode(new byte[]{}, 152), packageName);
                            reportParams.put(StringDecoder.decode(new byte[]{}, 69), System.currentTimeMillis() + "");
                            String installResult = isInstalled
                                    ? StringDecoder.decode(new byte[]{}, 1)
                                    : StringDecoder.decode(new byte[]{}, 44);
                            reportParams.put(StringDecoder.decode(new byte[]{}, 223), installResult);
                            reportParams.put(StringDecoder2.decode(new byte[]{}, 200), reportTag);
                            reportParams.put(StringDecoder2.decode(new byte[]{}, 169), StatParameterUtils.getStatParameter(reportCallback));
                            skipApkDownloadReportArray.put(reportParams);

                            AdReportContext adReportContext = new AdReportContext();
                            adReportContext.setPosId(reportCallback.getPosId());
                            adReportContext.setAdType(reportCallback.getAdType());
                            adReportContext.setAdId(ad.optString(StringDecoder.decode(new byte[]{}, 89)));
                            adReportContext.setAdData(ad);
                            // Event 100202 carries the ad's mode as its value; 100212 carries the
                            // ad type code and is sent only when the type is known.
                            EventReporter.report(100202, adReportContext, statusMode, reportParams);
                            if (reportCallback.getAdType() != null) {
                                EventReporter.report(100212, adReportContext, reportCallback.getAdType().getCode(), reportParams);
                            }
                        }
                    } catch (Exception e) {
                        Logger.logFormat(StringDecoder2.decode(new byte[]{}, 82) + e.getMessage(), new Object[0]);
                    }
                } else {
                    filterRes.add(ad);
                    if (reportedFlags != null) {
                        reportedFlags[i] = false;
                    }
                }
            }
            int filterResSize = filterRes.size();
            // For splash placements with more than one kept ad, each kept ad after the first that
            // lacks the marker field is batched with code 3 but stays in the returned list. For
            // example, with three kept ads where only the second has a marker, only the third is
            // batched.
            if (reportCallback.getAdType() == AdPosType.SPLASH && filterResSize > 1) {
                // every entry after the first
                for (int size = 1; size < filterResSize; size++) {
                    JSONObject entry = filterRes.get(size);
                    String marker = entry.optString(StringDecoder2.decode(new byte[]{}, 146));
                    if (TextUtils.isEmpty(marker)) {
                        batchReportManager.add(entry.optString(StringDecoder.decode(new byte[]{}, 252)), 3);
                    }
                }
            }
            // Called once, after every add from both loops.
            batchReportManager.flush();
        }
        // When a non-empty input is filtered down to nothing and the ad type is known, event
        // 100222 is sent at once with every dropped ad's params.
        if (ads != null && ads.length() > 0 && filterRes.size() == 0 && reportCallback.getAdType() != null) {//过滤时过滤到空
            ReportParams reportParams2 = new ReportParams();
            reportParams2.put(StringDecoder.decode(new byte[]{}, 99), skipApkDownloadReportArray);
            EventReporter.reportImmediately(100222, new AdReportContext().setPosId(reportCallback.getPosId()), reportCallback.getAdType().getCode(), reportParams2);
        }
        Logger.logFormat(StringDecoder2.decode(new byte[]{}, 21) + filterRes.size(), new Object[0]);//过滤后长度
        return filterRes;
    }

    /**
     * The product-type-3 test shared by isSpecialAd and isType3Object.
     */
    private static boolean isSpecialType3(int type) {
        return type == 3;
    }

    /**
     * True only for app ads whose ApkTaskManager task status for their package equals 1.
     */
    public static boolean isInstalledApp(Context context, BaseAdInfo baseAdInfo) {
        return baseAdInfo.isAppAd() && ApkTaskManager.getInstance().getTaskStatus(context, baseAdInfo.getAppInfo().getPackageName()) == 1;
    }

    /**
     * A null ad gives false; a missing field reads as 0, which never matches 25.
     */
    public static boolean isType25(JSONObject ad) {
        return ad != null && ad.optInt(StringDecoder.decode(new byte[]{}, 57)) == 25;
    }

    /**
     * Returns null unless the context is non-null and the SM integer switch equals 1; otherwise it
     * returns the stored preference string, defaulting to empty.
     */
    public static String getAppTypeKey(Context context) {
        if (context == null || GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 175), 0) != 1) {
            return null;
        }
        return PrefsUtil.getString(StringDecoder2.decode(new byte[]{}, 61), "");
    }

    private static boolean isType46(int type) {
        return type == 46;
    }

    public static boolean isSpecialAd(BaseAdInfo baseAdInfo) {
        return baseAdInfo != null && isSpecialType3(baseAdInfo.getProductType());
    }

    /**
     * A null ad gives false; a missing type field reads as 0.
     */
    public static boolean isType1000(JSONObject ad) {
        return ad != null && ad.optInt(StringDecoder.decode(new byte[]{}, 213)) == 1000;
    }

    /**
     * A null context returns false without touching the cache. Otherwise the requested-permissions
     * list is read at most once, under the class lock.
     */
    public static boolean hasPermissionDeclared(Context context) {
        if (context == null) {
            return false;
        }

        if (permissionDeclaredCache == null) {
            synchronized (AdPackageUtil.class) {
                if (permissionDeclaredCache == null) {
                    // Setting false first means a NameNotFoundException or a null permission list
                    // leaves false cached for good.
                    permissionDeclaredCache = false;
                    String packageName = context.getPackageName();
                    try {
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
                        String[] requestedPermissions = packageInfo.requestedPermissions;
                        if (requestedPermissions != null) {
                            for (String permission : requestedPermissions) {
                                if (StringDecoder2.decode(new byte[]{}, 250).equals(permission)) {
                                    permissionDeclaredCache = true;
                                    break;
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // ignore
                    }
                }
            }
        }

        return permissionDeclaredCache;
    }

    /**
     * True when the action type is 46.
     */
    public static boolean isSpecialAdInfo(BaseAdInfo baseAdInfo) {
        return baseAdInfo != null && isType46(baseAdInfo.getActionType());
    }

    @Deprecated
    public static boolean isType3Object(JSONObject ad) {
        return ad != null && isSpecialType3(ad.optInt(StringDecoder.decode(new byte[]{}, 18)));
    }

    /**
     * Works on BaseAdInfo: true for action type 46 or product type 3.
     */
    public static boolean isDownloadAd(BaseAdInfo baseAdInfo) {
        return baseAdInfo != null && (isSpecialAdInfo(baseAdInfo) || isSpecialAd(baseAdInfo));
    }

    @Deprecated
    public static boolean isDownloadType(JSONObject ad) {
        return ad != null && isType46(ad.optInt(StringDecoder2.decode(new byte[]{}, 232)));
    }

    /**
     * The JSON counterpart, reading both type fields from the ad object.
     */
    @Deprecated
    public static boolean isDownloadOrType3(JSONObject ad) {
        return isDownloadType(ad) || isType3Object(ad);
    }

    /**
     * Returns a time on the SystemClock.elapsedRealtime clock. A null info, a disabled start time,
     * or a start time later than now gives the current elapsed time. Values under the threshold
     * are capped at the current elapsed time. For example, with wall now 1,700,000,000,000, start
     * 1,699,999,995,000 and elapsed 60,000, the result is 55,000.
     */
    public static long computeStartTime(BaseAdInfo baseAdInfo) {
        long startTime = 0L;
        if (baseAdInfo != null) {
            startTime = baseAdInfo.getStartTime();
            if (baseAdInfo.isStartTimeEnabled() && startTime <= System.currentTimeMillis()) {
                // smaller values are already on the elapsed-realtime clock; larger ones are wall-clock times
                if (startTime < 157680000000L) {
                    return startTime <= SystemClock.elapsedRealtime() ? startTime : SystemClock.elapsedRealtime();
                }
                // The wall-clock offset is zero or negative because the start is not after now, so
                // it moves the elapsed time back.
                startTime -= System.currentTimeMillis();
                return SystemClock.elapsedRealtime() + startTime;
            }
        }
        return SystemClock.elapsedRealtime();
    }

    /**
     * Only a device on API 30 or higher, running an app that targets 30 or higher, that does not
     * request the permission leads to a log line and event 1130005; every other case does nothing.
     */
    public static void checkTargetSdkPermission(Context context) {
        if (context == null) {
            return;
        }
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        if (Build.VERSION.SDK_INT >= 30 && targetSdkVersion >= 30 && !hasPermissionDeclared(context)) {
            Logger.logFormat(StringDecoder.decode(new byte[]{}, 130), new Object[0]);
            EventReporter.reportEvent(1130005, null);
        }
    }

    /**
     * Saves the config's string into preferences only when the checked field is non-empty, the
     * context is non-null and the SM switch equals 1.
     */
    public static void saveStrategyValue(JSONObject strategyConfig, Context context) throws JSONException {
        if (strategyConfig == null || TextUtils.isEmpty(strategyConfig.optString(StringDecoder2.decode(new byte[]{}, 127)))) {
            return;
        }
        if (context == null || GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 218), 0) != 1) {
            return;
        }
        PrefsUtil.putString2(StringDecoder.decode(new byte[]{}, 251), strategyConfig.optString(StringDecoder2.decode(new byte[]{}, 87)));
    }
}
