// Stand-in for the vivo ad SDK's banner: loads a placeholder banner view for the caller to place; it counts as shown
// once on screen, and its close button closes it.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.PlaceholderAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoBannerAd extends PlaceholderAd {
    private final Activity activity;
    private final UnifiedVivoBannerAdListener listener;
    private FrameLayout view;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        super(params);
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAd() {
        load();
    }

    public void destroy() {
        ready = false;
        view = null;
    }

    @Override
    protected void onLoaded() {
        if (activity == null) {
            listener.onAdFailed(new VivoAdError(NOT_READY, "no activity"));
            return;
        }
        view = placeholder(activity);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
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
        listener.onAdClose();
    }
}
