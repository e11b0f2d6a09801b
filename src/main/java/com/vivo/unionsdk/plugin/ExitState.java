package com.vivo.unionsdk.plugin;

import android.content.Context;

// A connection to the service app; it reports its state changes to its listener.
public abstract class ExitState {
    protected Context context;
    protected int mode;
    protected int state;
    protected PluginListener listener;

    public ExitState(Context context, String pluginId, int mode, PluginListener listener) {
        this.context = context.getApplicationContext();
        this.mode = mode;
        this.listener = listener;
    }

    public abstract void startConnection();

    // A closed connection reports nothing more.
    public void close() {
        listener = null;
    }

    public interface PluginListener {
        void onStateChanged(int state);
    }
}
