/*
 * Reads an ad video's address and pixel size from JSON once; a missing address gives empty text
 * and a missing width or height gives 0.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * An ad's video: its address and size in pixels.
 */
public class VideoInfo {
    private final String videoUrl;
    private final int width;
    private final int height;

    public VideoInfo(JSONObject json) {
        this.videoUrl = json.optString("videoUrl");
        this.width = json.optInt("width");
        this.height = json.optInt("height");
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
