package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * A picture of an ad's material, as a cover: its address.
 */
public class ImageMaterial extends AdImage {

    public ImageMaterial(JSONObject json) {
        super(json);
    }
}
