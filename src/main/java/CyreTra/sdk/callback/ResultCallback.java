package CyreTra.sdk.callback;

import app.sdk.platform.AppContextHolder;

/**
 * AgentManager's name for the callback a platform agent answers through.
 */
public interface ResultCallback extends AppContextHolder {
}
