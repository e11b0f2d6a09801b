/*
 * Reads an offered app's store details from one JSON object after the AdDetail constructor has
 * read the same object, and keeps them in final fields, so the object is fixed once built. A
 * missing string becomes empty text and a missing number 0, since each opt read falls back to
 * those values.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The app an ad offers, with its store details: package, developer, version, rating, downloads, type (1: a
 * download), privacy text and whether the end page blurs its background.
 */
public class AppInfo extends AdDetail {
    private final String packageName;
    private final String developer;
    private final String versionName;
    private final String privacyText;
    private final String downloadCount;
    private final float score;
    private final int appType;
    private final int backgroundBlur;

    public AppInfo(JSONObject json) {
        super(json);
        this.packageName = json.optString("packageName");
        this.developer = json.optString("developer");
        this.versionName = json.optString("versionName");
        this.privacyText = json.optString("privacyText");
        this.downloadCount = json.optString("downloadCount");
        // optDouble with default 0 gives 0 for a missing or non-numeric score; the double is then
        // narrowed to float.
        this.score = (float) json.optDouble("score", 0);
        this.appType = json.optInt("appType");
        this.backgroundBlur = json.optInt("backgroundBlur");
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getPrivacyText() {
        return privacyText;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public float getScore() {
        return score;
    }

    public int getAppType() {
        return appType;
    }

    public int getBackgroundBlur() {
        return backgroundBlur;
    }

    // in KB
    public long getSize() {
        // The size is whatever AdDetail holds as the file size; nothing here converts it.
        return getFileSize();
    }
}
