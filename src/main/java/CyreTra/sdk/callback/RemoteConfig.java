package CyreTra.sdk.callback;

/**
 * Receives a configuration value once it is known (AgentManager's WX app id).
 */
public interface RemoteConfig {
    void onResult(String value);
}
