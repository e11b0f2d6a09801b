package com.vivo.unionsdk.plugin;

// Binds the service app once the connector has started.
public class BindRetryTask implements Runnable {
    public final RemotePluginConnector connector;

    public BindRetryTask(RemotePluginConnector connector) {
        this.connector = connector;
    }

    @Override
    public void run() {
        RemotePluginConnector.retryBind(connector);
    }
}
