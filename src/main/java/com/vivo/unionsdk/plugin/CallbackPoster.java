/*
 * Moves a result code and its data off the binder thread onto the connector's handler, where run
 * passes both, with the connector's context, to Callback.dispatch.
 */
package com.vivo.unionsdk.plugin;

import com.vivo.unionsdk.cmd.Callback;

// Runs what the service app sent on the main thread.
public class CallbackPoster implements Runnable {
    private final RemotePluginConnector connector;
    private final int code;
    private final String data;

    private CallbackPoster(RemotePluginConnector connector, int code, String data) {
        this.connector = connector;
        this.code = code;
        this.data = data;
    }

    /**
     * The binder stubs call this for every result, and each result becomes its own task on that
     * handler.
     */
    public static void post(RemotePluginConnector connector, int code, String data) {
        RemotePluginConnector.handlerOf(connector).post(new CallbackPoster(connector, code, data));
    }

    @Override
    public void run() {
        Callback.dispatch(connector.context, code, data);
    }
}
