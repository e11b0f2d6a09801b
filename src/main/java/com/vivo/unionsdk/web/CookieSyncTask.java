package com.vivo.unionsdk.web;

import com.vivo.sdkplugin.params.PayParams;
import com.vivo.unionsdk.core.CookieSyncer;

import app.sdk.common.context.holder.AppContextHolder;

// Saves the signed-in account's cookies so that a later start can restore them.
public class CookieSyncTask implements Runnable {
    public final WebViewPage.JsBridge bridge;
    public final PayParams account;
    public final String cookie;

    public CookieSyncTask(WebViewPage.JsBridge bridge, PayParams account, String cookie) {
        this.bridge = bridge;
        this.account = account;
        this.cookie = cookie;
    }

    @Override
    public void run() {
        CookieSyncer.getInstance(AppContextHolder.getInstance().getContext()).storeCookies(account, cookie);
    }
}
