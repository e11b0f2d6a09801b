package CyreTra.ad.plugin.agent;

import app.ad.impl.core.AdRequest2;

/**
 * Starts a plugin's ad network from its ad source; AdPlugin holds back loads until it has.
 */
public abstract class InitAgent extends BaseAgent {
    public boolean initialized = false;

    public abstract void load(AdRequest2 request, InitListener listener);

    // The start's listener: no caller in the tree hears an answer through it.
    public interface InitListener {
    }
}
