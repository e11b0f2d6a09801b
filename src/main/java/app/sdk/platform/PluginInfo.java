package app.sdk.platform;

import java.util.HashMap;

import CyreTra.sdk.callback.ResultHolder;

/**
 * What a platform agent reports of its login or user: a result AgentManager reads as a ResultHolder.
 */
public class PluginInfo extends ResultHolder {

    public PluginInfo(boolean succeed, HashMap<String, String> values) {
        super(succeed, values);
    }
}
