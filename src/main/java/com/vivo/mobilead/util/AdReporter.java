package com.vivo.mobilead.util;

import android.util.Log;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.request.EncryptedRequest;
import com.vivo.mobilead.request.HttpTask;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.util.HashMap;

/**
 * Reports an app ad's download and install events to the ad server, off the main thread.
 */
public class AdReporter {
    private static final String TAG = "AdReporter";
    // the report address is hidden: empty, so a report ends on its error path
    private static final String REPORT_URL = "";

    public static void reportDownloadState(AdItem item, int state) {
        send(item, "downloadState", String.valueOf(state), null);
    }

    public static void reportStart(AdItem item) {
        send(item, "installStart", "", null);
    }

    public static void reportEvent(AdItem item, int event, int type, String deviceInfo) {
        send(item, "event", event + ":" + type, deviceInfo);
    }

    public static void reportShow(AdItem item, int actionType, int reportType, String deviceInfo) {
        send(item, "show", actionType + ":" + reportType, deviceInfo);
    }

    public static void reportResume(AdItem item, int actionType, String deviceInfo) {
        send(item, "resume", String.valueOf(actionType), deviceInfo);
    }

    public static void reportStatus(AdItem item, String deviceInfo) {
        send(item, "status", "", deviceInfo);
    }

    // a click on an ad of another source
    public static void reportClick(String event, String sourceId, String mediaId, String requestId, String positionId,
            int clickArea, boolean autoDownload, boolean bidding) {
        HashMap<String, String> params = sourceParams(event, sourceId, mediaId, requestId, positionId, bidding);
        params.put("area", String.valueOf(clickArea));
        params.put("autoDownload", String.valueOf(autoDownload));
        post(params);
    }

    // an ad of another source shown, elapsed ms after its load began
    public static void reportExposure(String event, String sourceId, String mediaId, String requestId,
            String positionId, long elapsed, int showType, boolean bidding) {
        HashMap<String, String> params = sourceParams(event, sourceId, mediaId, requestId, positionId, bidding);
        params.put("elapsed", String.valueOf(elapsed));
        params.put("showType", String.valueOf(showType));
        post(params);
    }

    // result 1 loaded, 2 failed with the code and message
    public static void reportLoadResult(String positionId, String requestId, String event, String mediaId,
            int adCount, int renderType, int result, int code, String message, int sourceId, boolean bidding) {
        HashMap<String, String> params = sourceParams(event, String.valueOf(sourceId), mediaId, requestId,
                positionId, bidding);
        params.put("count", String.valueOf(adCount));
        params.put("render", String.valueOf(renderType));
        params.put("result", String.valueOf(result));
        params.put("code", String.valueOf(code));
        params.put("msg", message == null ? "" : message);
        post(params);
    }

    public static void reportRequest(String positionId, String requestId, String event, int adCount, int adType,
            int renderType, int sourceId, int requestType, boolean bidding) {
        HashMap<String, String> params = sourceParams(event, String.valueOf(sourceId), null, requestId, positionId,
                bidding);
        params.put("count", String.valueOf(adCount));
        params.put("adType", String.valueOf(adType));
        params.put("render", String.valueOf(renderType));
        params.put("requestType", String.valueOf(requestType));
        post(params);
    }

    // an ad page that failed to load in the web view
    public static void reportWebError(AdItem item, String url, int errorCode) {
        send(item, "webError", errorCode + ":" + url, null);
    }

    private static HashMap<String, String> sourceParams(String event, String sourceId, String mediaId,
            String requestId, String positionId, boolean bidding) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("event", event);
        params.put("source", sourceId);
        params.put("media", mediaId == null ? "" : mediaId);
        params.put("request", requestId == null ? "" : requestId);
        params.put("position", positionId == null ? "" : positionId);
        params.put("bidding", String.valueOf(bidding));
        return params;
    }

    private static void send(AdItem item, String event, String value, String deviceInfo) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("event", event);
        params.put("value", value);
        if (item != null && item.getUuid() != null) {
            params.put("uuid", item.getUuid());
        }
        if (deviceInfo != null) {
            params.put("device", deviceInfo);
        }
        post(params);
    }

    private static void post(final HashMap<String, String> params) {
        ThreadUtils.runOnPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    new HttpTask(new EncryptedRequest(2, REPORT_URL, params, null, null)).execute();
                } catch (RequestException e) {
                    Log.w(TAG, "report " + params.get("event") + " failed: " + e.getCode());
                }
            }
        });
    }
}
