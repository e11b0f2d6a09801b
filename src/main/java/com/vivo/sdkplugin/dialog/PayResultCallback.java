package com.vivo.sdkplugin.dialog;

import android.app.Activity;

import com.vivo.unionsdk.core.AuthManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;

// The end of the checkout: a paid order verifies, any other result fails the verification with its code.
public class PayResultCallback implements VivoPayCallback {
    public final PayCallback owner;

    public PayResultCallback(PayCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onVivoPayResult(int resultCode, OrderResultInfo resultInfo) {
        if (resultCode == 0) {
            AuthManager.getInstance().onVerifySuccess();
        } else {
            AuthManager.getInstance().onVerifyFailed(resultCode);
        }
        Object host = owner.clickListener.dialog.getHostContext();
        if (host instanceof Activity) {
            ((Activity) host).finish();
        }
    }
}
