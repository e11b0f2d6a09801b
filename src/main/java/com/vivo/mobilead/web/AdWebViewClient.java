/*
 * Routes ad page navigation: http and https addresses stay in the WebView, and any other scheme is
 * handed to the system as a view intent.
 */
package com.vivo.mobilead.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdItem;

/**
 * The web client of an ad page: web addresses load in the page, other schemes (app links) open their app.
 */
public class AdWebViewClient extends WebViewClient {
    private final Context context;
    private final AdItem adItem;

    public AdWebViewClient(Context context, WebView webView, WebView hostView, String webConfig, boolean inApp,
            AdItem adItem) {
        this.context = context;
        this.adItem = adItem;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the address itself; a null address takes the same
        // path.
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        // Failures such as no app for the scheme are swallowed, and true is still returned so the
        // WebView does not try to load it.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK is needed because the stored context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
