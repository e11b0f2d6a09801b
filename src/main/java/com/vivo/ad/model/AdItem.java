/*
 * Parses one ad object from the server into immutable parts: nested material, app details, video
 * and bid info, plus the ad's texts and addresses. Only uuid changes after parsing, through
 * setUuid. Some getters are two names for one object: getAdDetail and getAppInfo return the same
 * app details, and getConfig and getAdMaterial return the same material.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * One ad of the server's list.
 */
public class AdItem {
    private final AdMaterial adMaterial;
    /**
     * Held as AppInfo so getAppInfo can return it with its own type, while getAdDetail hands out
     * the same object as the wider AdDetail type.
     */
    private final AppInfo adDetail;
    private final VideoInfo video;
    private final BidInfo bidInfo;
    private final String adId;
    private final String requestId;
    private final String title;
    private final String sourceName;
    private final String iconUrl;
    private final String coverUrl;
    private final String blurCoverUrl;
    private final String backgroundUrl;
    private final String autoJumpUrl;
    private final String webConfig;
    private final int materialType;
    private final boolean asyncLoadImage;
    /**
     * Not read from JSON, so it stays null until setUuid is called.
     */
    private String uuid;

    public AdItem(JSONObject json) {
        // A missing nested object leaves its part null, so callers of the nested getters must
        // check for null.
        JSONObject material = json.optJSONObject("material");
        this.adMaterial = material == null ? null : new AdMaterial(material);
        JSONObject detail = json.optJSONObject("adDetail");
        this.adDetail = detail == null ? null : new AppInfo(detail);
        JSONObject videoJson = json.optJSONObject("video");
        this.video = videoJson == null ? null : new VideoInfo(videoJson);
        JSONObject bid = json.optJSONObject("bidInfo");
        this.bidInfo = bid == null ? null : new BidInfo(bid);
        // Missing string keys read as empty strings, not null; materialType defaults to 0 and
        // asyncLoadImage to false.
        this.adId = json.optString("adId");
        this.requestId = json.optString("requestId");
        this.title = json.optString("title");
        this.sourceName = json.optString("sourceName");
        this.iconUrl = json.optString("iconUrl");
        this.coverUrl = json.optString("coverUrl");
        this.blurCoverUrl = json.optString("blurCoverUrl");
        this.backgroundUrl = json.optString("backgroundUrl");
        this.autoJumpUrl = json.optString("autoJumpUrl");
        this.webConfig = json.optString("webConfig");
        this.materialType = json.optInt("materialType");
        this.asyncLoadImage = json.optBoolean("asyncLoadImage");
    }

    public AdMaterial getAdMaterial() {
        return adMaterial;
    }

    public AdDetail getAdDetail() {
        return adDetail;
    }

    // the same app description, with its store details
    public AppInfo getAppInfo() {
        return adDetail;
    }

    // the ad's settings: its material
    public AdMaterial getConfig() {
        return adMaterial;
    }

    // the cover picture: the material's first image
    public ImageMaterial getImageMaterial() {
        // Null when there is no material or the material holds no images.
        if (adMaterial == null || adMaterial.getImages().isEmpty()) {
            return null;
        }
        // The first image must be an ImageMaterial, or the cast throws ClassCastException.
        return (ImageMaterial) adMaterial.getImages().get(0);
    }

    public VideoInfo getVideo() {
        return video;
    }

    // present when the ad was won by bidding
    public BidInfo getBidInfo() {
        return bidInfo;
    }

    public String getAdId() {
        return adId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getTitle() {
        return title;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getBlurCoverUrl() {
        return blurCoverUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    // a page opened by itself when the video ends
    public String getAutoJumpUrl() {
        return autoJumpUrl;
    }

    public String getWebConfig() {
        return webConfig;
    }

    public int getMaterialType() {
        return materialType;
    }

    // pictures not cached with the ad are loaded when shown
    public boolean isAsyncLoadImage() {
        return asyncLoadImage;
    }

    // the app's page is the landing page
    public boolean hasLandingPage() {
        // False without app details or with an empty or null app URL; TextUtils.isEmpty covers
        // both.
        return adDetail != null && !TextUtils.isEmpty(adDetail.getAppUrl());
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
