/*
 * A transparent web view, drawn above its siblings, that holds the ad, can expose a JavaScript
 * bridge to a listener and reports page load errors against the ad.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import com.vivo.ad.model.AdItem;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.unified.base.callback.LightComponentsJsInterface;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.util.AdReporter;

import CyreTra.util.util.crypto.Session.StringDecoder3;

public class LightWebView extends CommonWebView {

    private AdItem ad;
    private LightComponentsListener listener;

    public LightWebView(Context context) {
        super(context);
        initView();
    }
    private void initView() {
        // The transparent background lets the views beneath show through, and bringToFront raises
        // this view within its parent.
        setBackgroundColor(Color.TRANSPARENT);
        bringToFront();
    }

    public void setLightComponentsListener(LightComponentsListener listener) {
        this.listener = listener;
        // The bridge is added only for a non-null listener; passing null later does not remove a
        // bridge that was already added.
        if (listener != null) {
            addJavascriptInterface(new LightComponentsJsInterface(getContext(), this.listener), StringDecoder3.decode(new byte[]{}, 115));
        }
    }

    public void loadAd(AdItem ad, final String sourceTag) {
        this.ad = ad;
        // A null ad leaves any earlier web view client in place.
        if (this.ad == null) {
            return;
        }
        setWebViewClient(new com.vivo.mobilead.web.AdWebViewClient(getContext(), this, this, this.ad.getWebConfig(), false, ad) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The error is reported after the default handling and is tagged with the source
                // tag given to loadAd.
                AdReporter.reportWebError(LightWebView.this.ad, sourceTag, 1);
            }
        });
    }
}
