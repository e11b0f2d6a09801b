// Stand-in for the outside ad SDK's batch reporter: collects (ad, reason) entries and records them in the log on flush.
package com.qq.e.comm.plugin.ad;

import android.util.Log;

import org.json.JSONArray;

public class BatchReportManager {

    private final JSONArray entries = new JSONArray();

    public void add(String adId, int reason) {
        entries.put(adId + ":" + reason);
    }

    public void flush() {
        if (entries.length() > 0) {
            Log.i("EventReporter", "batch " + entries);
        }
    }
}
