/*
 * Reads one app's description from a JSON object; missing keys give empty strings and a fileSize
 * of 0.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The app an ad offers: its name, description, page, download address and size in KB.
 */
public class AdDetail {
    private final String appTitle;
    private final String appDesc;
    private final String appUrl;
    private final String downloadUrl;
    private final long fileSize;

    public AdDetail(JSONObject json) {
        // optString reads a JSON null as the text null, not as an empty string.
        this.appTitle = json.optString("appTitle");
        this.appDesc = json.optString("appDesc");
        this.appUrl = json.optString("appUrl");
        this.downloadUrl = json.optString("downloadUrl");
        // optLong also gives 0 when the value cannot be read as a number.
        this.fileSize = json.optLong("fileSize");
    }

    public String getAppTitle() {
        return appTitle;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getFileSize() {
        return fileSize;
    }
}
