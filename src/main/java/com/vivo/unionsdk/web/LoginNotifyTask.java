package com.vivo.unionsdk.web;

import com.vivo.sdkplugin.params.PayParams;
import com.vivo.unionsdk.core.LoginManager;

// Tells the game the account the page signed in with, then closes the page.
public class LoginNotifyTask implements Runnable {
    public final WebViewPage.JsBridge bridge;
    public final PayParams account;
    public final String rawData;

    public LoginNotifyTask(WebViewPage.JsBridge bridge, PayParams account, String rawData) {
        this.bridge = bridge;
        this.account = account;
        this.rawData = rawData;
    }

    @Override
    public void run() {
        LoginManager.getInstance().dispatchLoginResult(0, account, 0);
        bridge.getPage().closePage();
    }
}
