/*
 * An abstract rewarded-video agent that a plugin subclasses: it loads, shows and closes an ad, per
 * request.
 */
package CyreTra.ad.plugin.agent;

import app.ad.core.model.AdRequest;

public abstract class RewardVideoAgent extends BaseAgent {
    public abstract void loadAd(AdRequest request);

    public abstract void showAd(AdRequest request);

    public abstract void closeAd(AdRequest request);
}
