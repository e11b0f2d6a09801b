// Stand-in for the vivo ad SDK's float icon: loads a placeholder icon and shows it at the given x/y of the activity.
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.PlaceholderAd;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Unlike the vivo SDK, which fetches its icon ad from the ad server, nothing is requested here.
 * The icon is a fixed 120-pixel square placed by margins from the content's top-left corner.
 */
public class UnifiedVivoFloatIconAd extends PlaceholderAd {
    private static final int ICON_PX = 120;
    private final UnifiedVivoFloatIconAdListener listener;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        super(params);
        this.listener = listener;
    }

    public void loadAd() {
        load();
    }

    public void showAd(Activity activity, int x, int y) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ICON_PX, ICON_PX, Gravity.TOP | Gravity.START);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        if (showOver(activity, layoutParams)) {
            listener.onAdShow();
        } else {
            listener.onAdFailed(new VivoAdError(NOT_READY, "not ready"));
        }
    }

    public void destroy() {
        ready = false;
        removeShown();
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
        listener.onAdClose();
    }
}
