package com.vivo.ad.model;

import org.json.JSONObject;

public class AdImage {
    private final int picSize;
    private final String url;
    private final int duration;

    public AdImage(JSONObject json) {
        this.picSize = json.optInt("picSize");
        this.url = json.optString("url");
        this.duration = json.optInt("duration");
    }

    // the picture's size class; large pictures (over 10) get an ad id of their own
    public int getPicSize() {
        return picSize;
    }

    public String getUrl() {
        return url;
    }

    // seconds the picture is shown
    public int getDuration() {
        return duration;
    }
}
