package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * One ad of the server's list.
 */
public class AdItem {
    private final AdMaterial adMaterial;
    private final AdDetail adDetail;
    private String uuid;

    public AdItem(JSONObject json) {
        JSONObject material = json.optJSONObject("material");
        this.adMaterial = material == null ? null : new AdMaterial(material);
        JSONObject detail = json.optJSONObject("adDetail");
        this.adDetail = detail == null ? null : new AdDetail(detail);
    }

    public AdMaterial getAdMaterial() {
        return adMaterial;
    }

    public AdDetail getAdDetail() {
        return adDetail;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
