package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * One ad of the server's list.
 */
public class AdItem {
    private final AdMaterial adMaterial;
    private String uuid;

    public AdItem(JSONObject json) {
        JSONObject material = json.optJSONObject("material");
        this.adMaterial = material == null ? null : new AdMaterial(material);
    }

    public AdMaterial getAdMaterial() {
        return adMaterial;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
