package app.sdk.platform;

import CyreTra.sdk.callback.ResultHolder;

/**
 * The callback a platform agent answers through; AgentManager's ResultCallback is one.
 */
public interface AppContextHolder {
    void onResult(ResultHolder result);
}
