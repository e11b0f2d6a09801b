/*
 * Turns an ad's JSON description into an AppInfo and extracts its download URL, choosing between
 * two JSON layouts. isDirectDownload and isDownloadAd classify the object, and parseAppInfo and
 * getDownloadUrl test them in the same order, so an object counted as direct download never takes
 * the nested-detail path. The direct layout keeps every field flat in the app object, while the
 * other puts the package name, and sometimes count and checksum, in nested detail objects. Missing
 * fields fall back to the org.json opt defaults (empty string, 0, or NaN for doubles) unless a
 * default is given.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.model.AppChannelInfo;
import com.qq.e.comm.plugin.model.AppInfo;

import org.json.JSONObject;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public class AppInfoParser {
    public static AppInfo parseAppInfo(JSONObject jsonObject) {
        AppInfo mAppInfo = new AppInfo();
        // Channel info is read whatever the ad kind, so an object matching neither layout still
        // returns an AppInfo carrying its channel.
        JSONObject appData = jsonObject.optJSONObject(StringDecoder3.decode(new byte[]{}, 57));
        if (appData != null) {
            JSONObject channelObject = appData.optJSONObject(StringDecoder.decode(new byte[]{}, 86));
            if (channelObject != null) {
                mAppInfo.setChannelInfo(parseChannelInfo(channelObject));
            }
        }
        if (isDirectDownload(jsonObject)) {
            if (appData != null) {
                mAppInfo.setPackageName(appData.optString(StringDecoder.decode(new byte[]{}, 101)));
                // Missing level or count fall back to 5 and 100000 here, while the download-ad
                // branch below gets 0 for both.
                mAppInfo.setLevel(appData.optInt(StringDecoder.decode(new byte[]{}, 1), 5));
                mAppInfo.setCount(appData.optLong(StringDecoder3.decode(new byte[]{}, 206), 100000L));
                mAppInfo.setScore(appData.optDouble(StringDecoder3.decode(new byte[]{}, 146)));
                mAppInfo.setIcon(appData.optString(StringDecoder3.decode(new byte[]{}, 127)));
                mAppInfo.setChecksum(appData.optString(StringDecoder3.decode(new byte[]{}, 147)));
                mAppInfo.setDetail(appData.optString(StringDecoder.decode(new byte[]{}, 220)));
                mAppInfo.setSize(appData.optLong(StringDecoder3.decode(new byte[]{}, 130)));
                // The status lookup uses the package name set above, so it must stay after
                // setPackageName; an absent key gives an empty name.
                mAppInfo.setApkStatus(ApkManager.getInstance().getApkStatus(mAppInfo.getPackageName()));
            }
        } else if (isDownloadAd(jsonObject) && appData != null) {
            JSONObject detail = appData.optJSONObject(StringDecoder3.decode(new byte[]{}, 241));
            if (detail != null) {
                JSONObject innerDetail = detail.optJSONObject(StringDecoder.decode(new byte[]{}, 198));
                String packageName;
                // The package name comes from the inner object when present, otherwise from detail
                // itself; getDownloadUrl picks its URL with the same fallback.
                if (innerDetail != null) {
                    packageName = innerDetail.optString(StringDecoder.decode(new byte[]{}, 187));
                } else {
                    packageName = detail.optString(StringDecoder.decode(new byte[]{}, 32));
                }
                mAppInfo.setPackageName(packageName);
                mAppInfo.setLevel(appData.optInt(StringDecoder3.decode(new byte[]{}, 163)));
                mAppInfo.setScore(appData.optDouble(StringDecoder.decode(new byte[]{}, 251)));
                mAppInfo.setIcon(appData.optString(StringDecoder3.decode(new byte[]{}, 131)));
                mAppInfo.setDetail(appData.optString(StringDecoder.decode(new byte[]{}, 40)));
                mAppInfo.setSize(appData.optLong(StringDecoder3.decode(new byte[]{}, 218)));
                mAppInfo.setApkStatus(ApkManager.getInstance().getApkStatus(mAppInfo.getPackageName()));
                JSONObject section = detail.optJSONObject(StringDecoder.decode(new byte[]{}, 248));
                if (section != null) {
                    JSONObject sectionDetail = section.optJSONObject(StringDecoder3.decode(new byte[]{}, 168));
                    // When the section exists without its nested object, count falls back to the
                    // app object and checksum stays unset.
                    if (sectionDetail == null) {
                        mAppInfo.setCount(appData.optLong(StringDecoder3.decode(new byte[]{}, 143)));
                        return mAppInfo;
                    }
                    mAppInfo.setCount(sectionDetail.optLong(StringDecoder.decode(new byte[]{}, 17)));
                    mAppInfo.setChecksum(sectionDetail.optString(StringDecoder3.decode(new byte[]{}, 56)));
                } else {
                    mAppInfo.setCount(appData.optLong(StringDecoder3.decode(new byte[]{}, 67)));
                    mAppInfo.setChecksum(appData.optString(StringDecoder.decode(new byte[]{}, 37)));
                }
            }
        }
        return mAppInfo;
    }

    /**
     * Accepts four type codes, a superset of those in isKnownType, and serves as the final test in
     * isDownloadAd.
     */
    private static boolean isSupportedType(int type) {
        return type == 19 || type == 12 || type == 5 || type == 38;
    }

    /**
     * Copies six string and long fields of a channel object; absent keys give empty strings and 0.
     */
    private static AppChannelInfo parseChannelInfo(JSONObject jsonObject) {
        AppChannelInfo channelInfo = new AppChannelInfo();
        channelInfo.setChannelId(jsonObject.optString(StringDecoder.decode(new byte[]{}, 161)));
        channelInfo.setDescription(jsonObject.optString(StringDecoder3.decode(new byte[]{}, 46)));
        channelInfo.setDuration(jsonObject.optLong(StringDecoder.decode(new byte[]{}, 193)));
        channelInfo.setLogo(jsonObject.optString(StringDecoder3.decode(new byte[]{}, 251)));
        channelInfo.setName(jsonObject.optString(StringDecoder3.decode(new byte[]{}, 127)));
        channelInfo.setOwner(jsonObject.optString(StringDecoder3.decode(new byte[]{}, 229)));
        return channelInfo;
    }

    public static boolean isKnownType(int type) {
        return type == 19 || type == 12;
    }

    /**
     * Returns null for a null object, for a type matching neither layout, or when the app or
     * detail object is missing; a present object without the URL key yields an empty string.
     */
    public static String getDownloadUrl(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONObject appData = jsonObject.optJSONObject(StringDecoder3.decode(new byte[]{}, 106));
            if (isDirectDownload(jsonObject) && appData != null) {
                return appData.optString(StringDecoder3.decode(new byte[]{}, 41));
            }
            if (isDownloadAd(jsonObject) && appData != null) {
                JSONObject detail = appData.optJSONObject(StringDecoder3.decode(new byte[]{}, 68));
                if (detail != null) {
                    JSONObject innerDetail = detail.optJSONObject(StringDecoder.decode(new byte[]{}, 97));
                    if (innerDetail != null) {
                        return innerDetail.optString(StringDecoder.decode(new byte[]{}, 233));
                    }
                    return detail.optString(StringDecoder.decode(new byte[]{}, 170));
                }
            }
        }
        return null;
    }

    public static boolean isDownloadAd(JSONObject jsonObject) {
        if (jsonObject != null) {
            boolean flag = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 88)) == 1;
            int type = jsonObject.optInt(StringDecoder3.decode(new byte[]{}, 122));
            // A set flag together with a known type is not treated as a download ad
            if (!flag || !isKnownType(type)) {
                // Examples: flag 0 with type 12 gives true, flag 1 with type 12 gives false, flag
                // 1 with type 5 gives true, and any type outside 19, 12, 5 and 38 gives false.
                return isSupportedType(type);
            }
        }
        return false;
    }

    public static boolean isDirectDownload(JSONObject jsonObject) {
        // True only when the int read equals 38; a missing key reads as 0.
        return jsonObject != null && (jsonObject.optInt(StringDecoder.decode(new byte[]{}, 217)) == 38);
    }
}
