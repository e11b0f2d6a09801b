/*
 * A template node whose native view is a frame holding an H5AdView, a centred loading wheel and a
 * horizontal bar along the bottom for video progress. The public methods forward to these
 * children, and each one checks its child for null because the children exist only when the
 * VafContext supplies an Android Context. onExpose binds the ad to the page, startLoading begins
 * the load, and onResume and onClose resume and pause the web view. The progress bar moves only
 * while playing is true, so setPlaying(true) must come before setProgress calls can take effect.
 */
package com.vivo.mobilead.unified.base.vaf.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.overlay.H5AdView;
import com.vivo.mobilead.unified.base.view.overlay.WebCallback;

/**
 * The content area of the end page: the ad's H5 page, with a loading wheel and the video's progress.
 */
public class VafContentView extends ViewBase {
    private FrameLayout frame;
    private H5AdView h5View;
    private ProgressBar loadingView;
    private ProgressBar progressView;
    private boolean playing;

    public VafContentView(VafContext context, String name) {
        super(context, name);
        // Without an Android context no children are built and mNativeView stays unset, so later
        // calls change nothing visible.
        if (context != null && context.getContext() != null) {
            Context ctx = context.getContext();
            frame = new FrameLayout(ctx);
            h5View = new H5AdView(ctx);
            frame.addView(h5View, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            loadingView = new ProgressBar(ctx);
            loadingView.setVisibility(View.GONE);
            frame.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // The horizontal style makes this a determinate bar; with a max of 100, setProgress
            // reads as a percentage, so 40 fills 40%.
            progressView = new ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal);
            progressView.setMax(100);
            frame.addView(progressView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            mNativeView = frame;
        }
    }

    public void setCallback(WebCallback callback) {
        if (h5View != null) {
            h5View.setWebCallback(callback);
        }
    }

    public void setContentVisible(boolean visible) {
        if (h5View != null) {
            h5View.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setPaused(boolean paused) {
        if (h5View != null) {
            if (paused) {
                h5View.pause();
            } else {
                h5View.resume();
            }
        }
    }

    // 0: loading, 1: loaded
    public void setLoadingState(int state) {
        if (loadingView != null) {
            // Any state other than 0 hides the wheel, not only 1.
            loadingView.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void startLoading() {
        if (h5View != null) {
            h5View.startLoad();
        }
    }

    public void onResume() {
        setPaused(false);
    }

    public void onExpose(AdItem ad, String pageTag, BackUrlInfo backUrlInfo, int sourceType, int sourceId) {
        if (h5View != null) {
            // Passing -1 for width and height keeps the view's current layout, because bindAd
            // resizes only for positive sizes.
            h5View.bindAd(ad, pageTag, backUrlInfo, -1, -1);
            h5View.setFrom(sourceType);
        }
    }

    public void onClose() {
        setPaused(true);
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        if (progressView != null) {
            progressView.setVisibility(playing ? View.VISIBLE : View.GONE);
        }
    }

    public void setProgress(int progress) {
        // Progress sent while not playing is dropped, not stored for later.
        if (progressView != null && playing) {
            progressView.setProgress(progress);
        }
    }

    public void destroy() {
        if (h5View != null) {
            h5View.destroy();
        }
    }
}
