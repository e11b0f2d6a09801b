/*
 * Wraps a CommonWebView that fills the frame and reports its page events to the WebCallback.
 * startLoad takes the page address from the bound item's ad detail, resets the loaded flag and
 * loads it. Without an item, a detail or an address, it reports "no page" instead. The first
 * finished page sets loaded and calls onLoaded; after that, with a callback set, each link the
 * page tries to open is swallowed and reported as a click carrying the from value.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.track.ClickScene;

/**
 * An ad's H5 page in a web view. Loading starts on startLoad; the page's events go to the web callback, a link
 * opened from the page being a click.
 */
public class H5AdView extends FrameLayout {
    private final CommonWebView webView;
    private WebCallback webCallback;
    private AdItem adItem;
    private String deeplinkUrl;
    private BackUrlInfo backUrlInfo;
    private boolean smartH5;
    private int from;
    private int preloadFlag;
    /**
     * True after the first page finish since the last startLoad; it limits onLoaded to one call
     * and turns later navigations into clicks.
     */
    private boolean loaded;

    public H5AdView(Context context) {
        super(context);
        webView = new CommonWebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (!loaded) {
                    loaded = true;
                    if (webCallback != null) {
                        webCallback.onLoaded();
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (webCallback != null) {
                    // The error code and description reach the callback as one string joined by a
                    // space, for example "-2 net error".
                    webCallback.onLoadError(errorCode + " " + description);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Before the first finish, or with no callback, navigations return false and load
                // normally. After onLoaded, a tap becomes onClick(from, false, CLICK) and the web
                // view stays on its page.
                if (loaded && webCallback != null) {
                    webCallback.onClick(from, false, ClickScene.CLICK);
                    return true;
                }
                return false;
            }
        });
    }

    public void setSmartH5(boolean smartH5) {
        this.smartH5 = smartH5;
    }

    public void bindAd(AdItem adItem, String deeplinkUrl, BackUrlInfo backUrlInfo, int width, int height) {
        this.adItem = adItem;
        this.deeplinkUrl = deeplinkUrl;
        this.backUrlInfo = backUrlInfo;
        // Resizes only when both sizes are positive; for example, -1 and -1 keep the current
        // layout.
        if (width > 0 && height > 0) {
            setLayoutParams(new LayoutParams(width, height));
        }
    }

    public void setFrom(int from) {
        this.from = from;
    }

    // 1: loaded ahead, before the view shows; 0: load when shown
    public void setPreloadFlag(int preloadFlag) {
        this.preloadFlag = preloadFlag;
    }

    public void startLoad() {
        String url = adItem == null || adItem.getAdDetail() == null ? null : adItem.getAdDetail().getAppUrl();
        if (TextUtils.isEmpty(url)) {
            if (webCallback != null) {
                webCallback.onLoadError("no page");
            }
            return;
        }
        // Reset here so that the new page's finish raises onLoaded again.
        loaded = false;
        webView.loadUrl(url);
    }

    public void setWebCallback(WebCallback callback) {
        this.webCallback = callback;
    }

    public void pause() {
        webView.onPause();
    }

    public void resume() {
        webView.onResume();
    }

    public void destroy() {
        // The web view is detached from this frame before it is destroyed.
        removeView(webView);
        webView.destroy();
    }
}
