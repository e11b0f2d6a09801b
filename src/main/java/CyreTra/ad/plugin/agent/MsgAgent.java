/*
 * A plugin subclasses it for its network's native ads. Each of its five steps, from load to close,
 * takes the ad request, and the timeout report comes from BaseAgent.
 */
package CyreTra.ad.plugin.agent;

import app.ad.core.model.AdRequest;

/**
 * The native (message) ad agent.
 */
public abstract class MsgAgent extends BaseAgent {
    public abstract void loadAd(AdRequest request);

    public abstract void checkAd(AdRequest request);

    public abstract void showAd(AdRequest request);

    public abstract void openAd(AdRequest request);

    public abstract void closeAd(AdRequest request);
}
