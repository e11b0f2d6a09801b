package com.vivo.mobilead.config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The state of the ad SDK's remote config: whether a load is under way, and who waits for its end.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private final List<ConfigListener> listeners = new CopyOnWriteArrayList<ConfigListener>();
    private volatile boolean loading;

    public interface ConfigListener {
        void onSuccess();

        void onFailure();
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoading() {
        return loading;
    }

    public void addListener(ConfigListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    // a config load has started
    public void startLoading() {
        loading = true;
    }

    // the config load has ended: tells every listener how
    public void finishLoading(boolean success) {
        loading = false;
        for (ConfigListener listener : listeners) {
            if (success) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        }
    }
}
