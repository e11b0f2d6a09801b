package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * One permission the offered app asks for: its title and what it allows.
 */
public class Permission {
    private final String title;
    private final String describe;

    public Permission(JSONObject json) {
        this.title = json.optString("title");
        this.describe = json.optString("describe");
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }
}
