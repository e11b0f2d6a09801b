package com.vivo.mobilead.model;

import org.json.JSONObject;

/**
 * The ad details the server returns for a fetch.
 */
public class AdModel {
    private final JSONObject data;

    public AdModel(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }
}
