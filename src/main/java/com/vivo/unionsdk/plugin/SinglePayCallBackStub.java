package com.vivo.unionsdk.plugin;

import com.vivo.plugin.aidl.ISinglePayCallBack;

// Single-pay results of the service app: run by the callback registered for their code.
public class SinglePayCallBackStub extends ISinglePayCallBack.Stub {
    public final RemotePluginConnector connector;

    public SinglePayCallBackStub(RemotePluginConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onResult(int code, String data) {
        CallbackPoster.post(connector, code, data);
    }
}
