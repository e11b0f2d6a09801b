package com.vivo.mobilead.unified.base.callback;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.vivo.mobilead.util.thread.ThreadUtils;

/**
 * The script bridge of a light components page: hands each call to the listener on the main thread.
 */
public class LightComponentsJsInterface {
    private final LightComponentsListener listener;

    public LightComponentsJsInterface(Context context, LightComponentsListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void invoke(final String action, final String params) {
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                listener.onAction(action, params);
            }
        });
    }
}
