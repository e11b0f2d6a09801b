package com.vivo.unionsdk.plugin;

import com.vivo.plugin.aidl.IPayAndRechargeCallBack;

// Pay and recharge results of the service app: run by the callback registered for their code.
public class PayCallBackStub extends IPayAndRechargeCallBack.Stub {
    public final RemotePluginConnector connector;

    public PayCallBackStub(RemotePluginConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onResult(int code, String data) {
        CallbackPoster.post(connector, code, data);
    }
}
