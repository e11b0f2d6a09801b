package com.vivo.unionsdk.web;

import android.webkit.WebView;

// Forgets the pages visited before, so that back leaves the page.
public class ClearHistoryTask implements Runnable {
    public final WebViewPage.JsBridge bridge;

    public ClearHistoryTask(WebViewPage.JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        WebView webView = WebViewPage.getWebView(bridge.getPage());
        if (webView != null) {
            webView.clearHistory();
        }
    }
}
