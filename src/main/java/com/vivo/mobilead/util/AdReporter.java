/*
 * Turns each ad event into a map of string parameters and posts it from a pool thread through an
 * encrypted HTTP request. Three builders feed one post method: send carries an event name, a
 * single value string and optional device info; sendValues takes key/value pairs; sourceParams
 * fills the shared fields for ads of other sources, and its callers then add their own keys. Send
 * and sendValues add the ad item's uuid when it is present; sourceParams has no item, so those
 * reports carry none.
 */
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
        // The state is sent as its decimal text in value, so state 3 goes out as "3".
        send(item, "downloadState", String.valueOf(state), null);
    }

    public static void reportStart(AdItem item) {
        // Sends an empty value, so only the event name and the uuid tell what happened.
        send(item, "installStart", "", null);
    }

    public static void reportEvent(AdItem item, int event, int type, String deviceInfo) {
        // Every report of this overload has the event name "event", and the event and type are
        // joined as "event:type", so 5 and 1 give "5:1". The String overload further down uses its
        // argument as the event name instead.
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
        // Null media, request and position become empty strings, but sourceId is stored as given.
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
        // The int source id is turned into its decimal text before the shared fields are filled.
        HashMap<String, String> params = sourceParams(event, String.valueOf(sourceId), mediaId, requestId,
                positionId, bidding);
        params.put("count", String.valueOf(adCount));
        params.put("render", String.valueOf(renderType));
        params.put("result", String.valueOf(result));
        params.put("code", String.valueOf(code));
        // A null message is sent as an empty string, so the msg key is always present.
        params.put("msg", message == null ? "" : message);
        post(params);
    }

    public static void reportRequest(String positionId, String requestId, String event, int adCount, int adType,
            int renderType, int sourceId, int requestType, boolean bidding) {
        // No media id is passed to a request report, so media goes out empty.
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
        // The code comes first, then the page address, so code 404 gives a value of "404:"
        // followed by the address.
        send(item, "webError", errorCode + ":" + url, null);
    }

    // events of the SDK's own ad screens; renderType: how the screen was drawn
    public static void reportAdShow(AdItem item, String sourceAppend, String requestId, String renderType,
            int adType, String tag) {
        // Keys whose value is null, such as a null tag, are dropped by sendValues rather than sent
        // empty.
        sendValues(item, "adShow", "source", sourceAppend, "request", requestId, "render", renderType,
                "adType", String.valueOf(adType), "tag", tag);
    }

    public static void reportVideoStart(AdItem item, String sourceAppend, String requestId, String renderType) {
        sendValues(item, "videoStart", "source", sourceAppend, "request", requestId, "render", renderType);
    }

    // progress: where the first frame showed, in ms
    public static void reportVideoPlaying(AdItem item, String sourceAppend, String requestId, String renderType,
            long progress, String videoUrl) {
        sendValues(item, "videoPlaying", "source", sourceAppend, "request", requestId, "render", renderType,
                "progress", String.valueOf(progress), "url", videoUrl);
    }

    public static void reportVideoComplete(AdItem item, int position, int duration, int adType, String sourceAppend,
            String requestId) {
        sendValues(item, "videoComplete", "position", String.valueOf(position), "duration", String.valueOf(duration),
                "adType", String.valueOf(adType), "source", sourceAppend, "request", requestId);
    }

    public static void reportVideoError(AdItem item, int adType, String sourceAppend, String requestId) {
        sendValues(item, "videoError", "adType", String.valueOf(adType), "source", sourceAppend, "request",
                requestId);
    }

    public static void reportDialogShow(AdItem item, String sourceAppend) {
        sendValues(item, "dialogShow", "source", sourceAppend);
    }

    public static void reportEndPageClose(AdItem item, String sourceAppend) {
        sendValues(item, "endPageClose", "source", sourceAppend);
    }

    // the last interaction's place and strength when the screen went away
    public static void reportDestroy(AdItem item, String sourceAppend, double interactX, double interactY,
            double interactScale) {
        // String.valueOf prints the doubles as decimal text such as 0.0 or 1.5.
        sendValues(item, "destroy", "source", sourceAppend, "x", String.valueOf(interactX), "y",
                String.valueOf(interactY), "scale", String.valueOf(interactScale));
    }

    public static void reportClose(AdItem item, String sourceAppend, String requestId, int adType, int position,
            int closeType) {
        sendValues(item, "close", "source", sourceAppend, "request", requestId, "adType", String.valueOf(adType),
                "position", String.valueOf(position), "closeType", String.valueOf(closeType));
    }

    public static void reportSkipClose(AdItem item, String sourceAppend, String requestId, int adType, int position,
            int closeType, String reason, int clickSource, String extra) {
        // Reason and extra are left out when null, while the int fields are always present.
        sendValues(item, "skipClose", "source", sourceAppend, "request", requestId, "adType", String.valueOf(adType),
                "position", String.valueOf(position), "closeType", String.valueOf(closeType), "reason", reason,
                "clickSource", String.valueOf(clickSource), "extra", extra);
    }

    public static void reportEvent(AdItem item, String event, String sourceAppend, String extra) {
        // Sends only source and extra beside the event name, and leaves out either one when it is
        // null.
        sendValues(item, event, "source", sourceAppend, "extra", extra);
    }

    public static void reportClick(AdItem item, String action, int rawX, int rawY, int x, int y, int templateId,
            String sourceAppend, String requestId, String renderType, int adType, String extra, boolean autoDownload,
            int clickSource, String tag) {
        // The four coordinates go in one field as rawX,rawY,x,y, so a tap at screen point 540,1200
        // and view point 40,60 gives "540,1200,40,60".
        sendValues(item, "click", "action", action, "point", rawX + "," + rawY + "," + x + "," + y,
                "template", String.valueOf(templateId), "source", sourceAppend, "request", requestId,
                "render", renderType, "adType", String.valueOf(adType), "extra", extra,
                "autoDownload", String.valueOf(autoDownload), "clickSource", String.valueOf(clickSource), "tag", tag);
    }

    public static void reportClickDetail(AdItem item, int clickResult, int clickType, int clickArea, int rawX, int rawY,
            int x, int y, int templateId, String sourceAppend, String requestId, String renderType, int adType,
            boolean fromOverlay, String extra, int sceneType, boolean autoDownload) {
        // Uses the same point format as the click report, plus result, click type, area, overlay
        // flag and scene.
        sendValues(item, "clickDetail", "result", String.valueOf(clickResult), "clickType", String.valueOf(clickType),
                "area", String.valueOf(clickArea), "point", rawX + "," + rawY + "," + x + "," + y,
                "template", String.valueOf(templateId), "source", sourceAppend, "request", requestId,
                "render", renderType, "adType", String.valueOf(adType), "overlay", String.valueOf(fromOverlay),
                "extra", extra, "scene", String.valueOf(sceneType), "autoDownload", String.valueOf(autoDownload));
    }

    // key, value, key, value...; a null value is left out
    private static void sendValues(AdItem item, String event, String... keyValues) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("event", event);
        // Steps over the pairs, and the i + 1 bound drops an unpaired trailing key. For ("source",
        // "s", "request", null), only source is put.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                params.put(keyValues[i], keyValues[i + 1]);
            }
        }
        // Put after the pairs, so a "uuid" key among them is replaced by the item's own uuid.
        if (item != null && item.getUuid() != null) {
            params.put("uuid", item.getUuid());
        }
        post(params);
    }

    private static HashMap<String, String> sourceParams(String event, String sourceId, String mediaId,
            String requestId, String positionId, boolean bidding) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("event", event);
        params.put("source", sourceId);
        params.put("media", mediaId == null ? "" : mediaId);
        params.put("request", requestId == null ? "" : requestId);
        params.put("position", positionId == null ? "" : positionId);
        // Bidding goes out as the text "true" or "false".
        params.put("bidding", String.valueOf(bidding));
        return params;
    }

    private static void send(AdItem item, String event, String value, String deviceInfo) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("event", event);
        // Value is never null here, since every caller passes a literal or a built string.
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
        // The request runs inside a task handed to ThreadUtils.runOnPool, so the caller does not
        // do the network work itself.
        ThreadUtils.runOnPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    new HttpTask(new EncryptedRequest(2, REPORT_URL, params, null, null)).execute();
                } catch (RequestException e) {
                    // A RequestException is only logged with its code, and the report is not
                    // retried.
                    Log.w(TAG, "report " + params.get("event") + " failed: " + e.getCode());
                }
            }
        });
    }
}
