package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * What a bidding win gives an ad of another network: the token its own SDK loads the ad with.
 */
public class BidInfo {
    private final String token;

    public BidInfo(JSONObject json) {
        this.token = json.optString("token");
    }

    public String getToken() {
        return token;
    }
}
