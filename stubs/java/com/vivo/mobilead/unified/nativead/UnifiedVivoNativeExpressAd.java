// Stand-in for the vivo ad SDK's native express ad: loads a placeholder ad view for the caller to place; it counts
// as shown once on screen, and its close button closes it.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.PlaceholderAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoNativeExpressAd extends PlaceholderAd {
    private final Activity activity;
    private final UnifiedVivoNativeExpressAdListener listener;
    private VivoNativeExpressView view;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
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
        view = new VivoNativeExpressView(activity);
        view.addView(placeholder(activity), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow(view);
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
        listener.onAdClick(view);
    }

    @Override
    protected void onClosed() {
        listener.onAdClose(view);
    }
}
