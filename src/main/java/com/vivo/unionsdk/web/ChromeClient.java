package com.vivo.unionsdk.web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

// Shows the page's loading progress.
public class ChromeClient extends WebChromeClient {
    public final WebViewPage page;

    public ChromeClient(WebViewPage page) {
        this.page = page;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        WebViewPage.getProgressBar(page).setProgress(newProgress);
        WebViewPage.getProgressBar(page).setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }
}
