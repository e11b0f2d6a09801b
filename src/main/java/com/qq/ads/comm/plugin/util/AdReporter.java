/*
 * Sends fire-and-forget GET requests to report URLs taken either from a JSON object or from an ad
 * info object. Both public entry points funnel into reportUrl, which drops empty URLs before
 * handing them to RequestSender.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.plugin.ad.AdParams;
import com.qq.e.comm.plugin.model.BaseAdInfo;

import org.json.JSONObject;

import encrypted.strings.strings.decoder.decoder.StringCipher;

public class AdReporter {
    public static void reportFromJson(AdParams object, JSONObject jsonObject) {
        // Null arguments skip reporting, and so does a mode of 1.
        if (object != null && jsonObject != null && object.getMode() != 1) {
            String resource = jsonObject.optString(StringCipher.decode(new byte[]{}, 221));
            reportUrl(resource);
        }
    }

    public static void reportAdInfo(BaseAdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        if (adInfo.shouldRequest()) {
            reportUrl(adInfo.getRequestUrl());
        }
    }

    private static void reportUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        RequestSender.get(url, true);
    }

}
