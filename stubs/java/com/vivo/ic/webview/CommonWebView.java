// Stand-in for the vendor's common web view (com.vivo.ic.webview.CommonWebView): a plain WebView with scripts on.
package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebView;

public class CommonWebView extends WebView {

    public CommonWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }
}
