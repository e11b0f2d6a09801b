package com.vivo.unionsdk.plugin;

import com.vivo.plugin.aidl.IAccountCallBack;

// Account results of the service app: run by the callback registered for their code.
public class AccountCallBackStub extends IAccountCallBack.Stub {
    public final RemotePluginConnector connector;

    public AccountCallBackStub(RemotePluginConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onResult(int code, String data) {
        CallbackPoster.post(connector, code, data);
    }
}
