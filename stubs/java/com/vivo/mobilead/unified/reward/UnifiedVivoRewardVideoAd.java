// Stand-in for the vivo ad SDK's rewarded video: loads a placeholder; shown, its "video" starts at once and completes
// after VIDEO_MS, which verifies the reward. Closing earlier gives no reward.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.PlaceholderAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd extends PlaceholderAd {
    public static final long VIDEO_MS = 15000;
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
            listener.onRewardVerify();
        }
    };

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
        if (!showOver(activity, new android.widget.FrameLayout.LayoutParams(-1, -1))) {
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(NOT_READY, "not ready"));
            }
            return;
        }
        listener.onAdShow();
        if (mediaListener != null) {
            mediaListener.onVideoStart();
        }
        handler.postDelayed(completion, VIDEO_MS);
    }

    @Override
    protected void onLoaded() {
        listener.onAdReady();
    }

    @Override
    protected void onLoadFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }

    @Override
    protected void onClicked() {
        listener.onAdClick();
    }

    @Override
    protected void onClosed() {
        handler.removeCallbacks(completion);
        listener.onAdClose();
    }
}
