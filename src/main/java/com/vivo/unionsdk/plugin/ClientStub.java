package com.vivo.unionsdk.plugin;

import com.vivo.plugin.aidl.IClient;

// Commands the service app sends to the game: run by the callback registered for their code.
public class ClientStub extends IClient.Stub {
    public final RemotePluginConnector connector;

    public ClientStub(RemotePluginConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onResult(int code, String data) {
        CallbackPoster.post(connector, code, data);
    }
}
