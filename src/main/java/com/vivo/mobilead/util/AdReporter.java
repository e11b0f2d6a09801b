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

    private static void send(AdItem item, String event, String value, String deviceInfo) {
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("event", event);
        params.put("value", value);
        if (item != null && item.getUuid() != null) {
            params.put("uuid", item.getUuid());
        }
        if (deviceInfo != null) {
            params.put("device", deviceInfo);
        }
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
