package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad's material: its pictures and, for video, the play and end-slide durations in seconds.
 */
public class AdMaterial {
    private final int duration;
    private final int endingSlideDuration;
    private final List<AdImage> images = new ArrayList<AdImage>();

    public AdMaterial(JSONObject json) {
        this.duration = json.optInt("duration");
        this.endingSlideDuration = json.optInt("endingSlideDuration");
        JSONArray array = json.optJSONArray("images");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject image = array.optJSONObject(i);
                if (image != null) {
                    images.add(new AdImage(image));
                }
            }
        }
    }

    public int getDuration() {
        return duration;
    }

    public int getEndingSlideDuration() {
        return endingSlideDuration;
    }

    public List<AdImage> getImages() {
        return images;
    }
}
