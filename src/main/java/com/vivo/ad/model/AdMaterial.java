package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad's material: its pictures and, for video, the play and end-slide durations in seconds; and how the ad's
 * screen behaves: reward time, close button, end page, stall check, dialogs and feature bits.
 */
public class AdMaterial {
    private final int duration;
    private final int endingSlideDuration;
    private final int rewardTime;
    private final int closeDelay;
    private final int closeShowPercent;
    private final long endPageDelay;
    private final int stuckCheckInterval;
    private final int featureFlags;
    private final int dialogType;
    private final int dialogStyle;
    private final boolean videoControlsVisible;
    private final List<AdImage> images = new ArrayList<AdImage>();

    public AdMaterial(JSONObject json) {
        this.duration = json.optInt("duration");
        this.endingSlideDuration = json.optInt("endingSlideDuration");
        this.rewardTime = json.optInt("rewardTime");
        this.closeDelay = json.optInt("closeDelay");
        this.closeShowPercent = json.optInt("closeShowPercent");
        this.endPageDelay = json.optLong("endPageDelay");
        this.stuckCheckInterval = json.optInt("stuckCheckInterval");
        this.featureFlags = json.optInt("featureFlags");
        this.dialogType = json.optInt("dialogType");
        this.dialogStyle = json.optInt("dialogStyle");
        this.videoControlsVisible = json.optBoolean("videoControlsVisible");
        JSONArray array = json.optJSONArray("images");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject image = array.optJSONObject(i);
                if (image != null) {
                    images.add(new ImageMaterial(image));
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

    // seconds of video after which the reward is due
    public int getRewardTime() {
        return rewardTime;
    }

    public int getCloseDelay() {
        return closeDelay;
    }

    // the share of the video played after which the close button shows
    public int getCloseShowPercent() {
        return closeShowPercent;
    }

    // seconds the end page waits before its content shows
    public long getEndPageDelay() {
        return endPageDelay;
    }

    // progress ticks without movement that count as a stalled video
    public int getStuckCheckInterval() {
        return stuckCheckInterval;
    }

    public int getFeatureFlags() {
        return featureFlags;
    }

    public int getDialogType() {
        return dialogType;
    }

    public int getDialogStyle() {
        return dialogStyle;
    }

    public boolean isVideoControlsVisible() {
        return videoControlsVisible;
    }
}
