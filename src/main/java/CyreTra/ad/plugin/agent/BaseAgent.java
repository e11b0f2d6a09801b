package CyreTra.ad.plugin.agent;

import CyreTra.ad.core.common.util.LogHelper;

/**
 * What every ad-format agent of a plugin shares. A plugin sets its own agents on AdPlugin's base* fields.
 */
public abstract class BaseAgent {
    private static final String TAG = "BaseAgent";


    // Reports the parameter of a request whose ad timed out; the plugin's agent then drops that ad.
    public void report(String param) {
        LogHelper.warn(TAG, param);
    }
}
