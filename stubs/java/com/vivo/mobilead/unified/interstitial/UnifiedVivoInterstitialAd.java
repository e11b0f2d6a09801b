// Stand-in for the vivo ad SDK's interstitial, image or video: loads a placeholder and shows it over the activity.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.PlaceholderAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoInterstitialAd extends PlaceholderAd {
    private final Activity activity;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;
    private boolean video;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        super(params);
        this.activity = activity;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        video = false;
        load();
    }

    public void loadVideoAd() {
        video = true;
        load();
    }

    public void showAd() {
        if (showOver(activity, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT))) {
            listener.onAdShow();
        }
    }

    public void showVideoAd(Activity activity) {
        if (!showOver(activity, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT))) {
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(NOT_READY, "not ready"));
            }
            return;
        }
        listener.onAdShow();
        if (mediaListener != null) {
            mediaListener.onVideoStart();
        }
    }

    @Override
    protected void onLoaded() {
        if (video && mediaListener != null) {
            mediaListener.onVideoCached();
        }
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
        listener.onAdClose();
    }
}
