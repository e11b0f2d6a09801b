// Stand-in for the vivo ad SDK's splash: loads a placeholder view for the caller to place; once on screen it shows
// for SHOW_MS and then times out, unless its close button (skip) is pressed first.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.PlaceholderAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoSplashAd extends PlaceholderAd {
    public static final long SHOW_MS = 5000;
    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final Runnable timeOver = new Runnable() {
        @Override
        public void run() {
            listener.onAdTimeOver();
        }
    };

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        super(params);
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAd() {
        load();
    }

    @Override
    protected void onLoaded() {
        if (activity == null) {
            listener.onAdFailed(new VivoAdError(NOT_READY, "no activity"));
            return;
        }
        FrameLayout view = placeholder(activity);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow();
                handler.postDelayed(timeOver, SHOW_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(timeOver);
            }
        });
        listener.onAdReady(view);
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
        handler.removeCallbacks(timeOver);
        listener.onAdSkip();
    }
}
