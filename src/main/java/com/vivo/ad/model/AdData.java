package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * One entry of an ad widget: the app's icon address, its name and its button's text.
 */
public class AdData {
    private final String iconUrl;
    private final String name;
    private final String actionText;

    public AdData(JSONObject json) {
        this.iconUrl = json.optString("iconUrl");
        this.name = json.optString("name");
        this.actionText = json.optString("actionText");
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getActionText() {
        return actionText;
    }
}
