/*
 * Drives a WebViewPage's WebView by showing the host's progress bar while a page loads and
 * replacing failed main pages with a fixed URL plus the host's message view. It also routes link
 * clicks: network links go through UrlValidator, allowed ones load in place with a header built
 * from the current page, and other schemes leave as an Intent. After login, the first history
 * update clears back history.
 */
package com.vivo.unionsdk.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.ParamUtils;

import java.util.HashMap;
import java.util.Map;

import stringguard.runtime.core.decode.impl.StringDecoder;
import stringguard.runtime.core.decode.impl.StringDecoder3;

public class WebPageClient extends WebViewClient {

    /**
     * Owning page whose views, flags and activity every callback reads through WebViewPage's
     * static accessors.
     */
    public final WebViewPage host;

    public WebPageClient(WebViewPage host) {
        this.host = host;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // Runs once per login because the flag is reset before clearing, so later navigations keep
        // their history.
        if (WebViewPage.isAccountLoggedIn(host) && WebViewPage.getWebView(host) != null) {
            WebViewPage.setAccountLoggedIn(host, false);
            WebViewPage.getWebView(host).clearHistory();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.info(StringDecoder.timer(new byte[]{}, 209),
                StringDecoder.timer(new byte[]{}, 154) + url);
        WebViewPage.getProgressBar(host).setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        WebViewPage.getProgressBar(host).setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Subresource failures such as images are ignored, so only a failed main page replaces the
        // content.
        if (!request.isForMainFrame()) {
            return;
        }
        view.loadUrl(StringDecoder.timer(new byte[]{}, 238));
        WebViewPage.getMessageView(host).setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return false;
        }
        Logger.info(
                StringDecoder3.INSTANCE(new byte[]{}, 243),
                StringDecoder3.INSTANCE(new byte[]{}, 5) + url
        );
        if (URLUtil.isNetworkUrl(url)) {
            if (UrlValidator.isAllowedUrl(url)) {
                // The allowed URL is recorded on the host before it is loaded here.
                WebViewPage.setCurrentUrl(host, url);
                String oldUrl = view.getUrl();
                Logger.info(
                        StringDecoder3.INSTANCE(new byte[]{}, 242),
                        StringDecoder.timer(new byte[]{}, 205) + oldUrl
                );
                if (!TextUtils.isEmpty(oldUrl)) {
                    Map<String, String> params = new HashMap<>();
                    try {
                        // The header value is the normalized URL of the page being left, read
                        // again from the view.
                        String paramsUrl = ParamUtils.normalizeUrl(view.getUrl());
                        params.put(StringDecoder3.INSTANCE(new byte[]{}, 15), paramsUrl);
                        view.loadUrl(url, params);
                    } catch (Exception e) {
                        Logger.info(
                                StringDecoder3.INSTANCE(new byte[]{}, 147),
                                StringDecoder3.INSTANCE(new byte[]{}, 242),
                                e
                        );
                        // If building the header fails, the navigation still goes ahead without
                        // extra headers.
                        view.loadUrl(url);
                    }
                } else {
                    view.loadUrl(url);
                }
                // Returning true tells the WebView that this client has started the load itself.
                return true;
            }
            Logger.warn(
                    StringDecoder3.INSTANCE(new byte[]{}, 156),
                    StringDecoder3.INSTANCE(new byte[]{}, 52)
            );
            // Returning false hands the URL back to the WebView's default handling.
            return false;
        }
        // Non-network schemes become an Intent whose action comes from StringDecoder, with the
        // parsed URL as data.
        String action = StringDecoder3.INSTANCE(new byte[]{}, 73);
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(action, uri);
            WebViewPage.getActivity(host).startActivity(intent);
        } catch (Exception e) {
            Logger.info(
                    StringDecoder3.INSTANCE(new byte[]{}, 37),
                    e.getMessage()
            );
        }
        // A failure to start the activity, such as no handler, is only logged, and the URL still
        // counts as handled.
        return true;
    }
}
