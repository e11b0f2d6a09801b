package com.vivo.unionsdk.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.vivo.unionsdk.utils.Logger;

// A download the page starts is handed to an app that can open its address.
public class DownloadHandler implements DownloadListener {
    public final WebViewPage page;

    public DownloadHandler(WebViewPage page) {
        this.page = page;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            WebViewPage.getActivity(page).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Logger.w("DownloadHandler", "no app for " + url, e);
        }
    }
}
