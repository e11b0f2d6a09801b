package com.vivo.unionsdk.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.unionsdk.utils.Logger;

// The connection used when no service app new enough to bind is installed: there is nothing to bind,
// so it reports that the service is unavailable (state 4) and the SDK goes on with its own pages.
public class LegacyPluginConnector extends ExitState {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LegacyPluginConnector(Context context, String pluginId, int mode, PluginListener listener) {
        super(context, pluginId, mode, listener);
    }

    @Override
    public void startConnection() {
        Logger.i("LegacyPluginConnector", "no service app to bind");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStateChanged(4);
                }
            }
        });
    }
}
