// Stand-in for the vivo ad SDK's rewarded video: loads a placeholder ad item and shows it in the SDK's own screen
// (RewardVideoActivity with its RewardVideoView), which tells the listeners of show, reward, click and close. The
// placeholder names a video it does not have: played for real, the screen takes its video-error path.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.PlaceholderAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class UnifiedVivoRewardVideoAd extends PlaceholderAd {
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;
    private AdItem item;

    public UnifiedVivoRewardVideoAd(Context context, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        super(params);
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        load();
    }

    public void showAd(Activity activity) {
        if (!ready || item == null || activity == null || activity.isFinishing()) {
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(NOT_READY, "not ready"));
            }
            return;
        }
        ready = false;
        RewardVideoActivity.start(activity, item, params.getSourceAppend(), listener, mediaListener);
    }

    @Override
    protected void onLoaded() {
        // a 15 s placeholder video, the reward due at its end, the close shown at 80 %
        try {
            item = new AdItem(new JSONObject("{'title':'placeholder','video':{'videoUrl':'placeholder.mp4'},"
                    + "'material':{'duration':15,'rewardTime':15,'closeShowPercent':80,'stuckCheckInterval':5,'videoControlsVisible':true}}")
                    .put("adId", params.getPositionId()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onAdReady();
    }

    @Override
    protected void onLoadFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }
}
