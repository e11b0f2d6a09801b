package com.vivo.ad.model;

import org.json.JSONObject;

public class AdImage {
    private final int picSize;

    public AdImage(JSONObject json) {
        this.picSize = json.optInt("picSize");
    }

    // the picture's size class; large pictures (over 10) get an ad id of their own
    public int getPicSize() {
        return picSize;
    }
}
