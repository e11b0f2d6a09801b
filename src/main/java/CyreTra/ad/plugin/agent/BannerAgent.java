/*
 * An abstract banner agent that a plugin subclasses. It loads, shows and closes ads, each keyed by
 * the ad request, and showing also takes a load listener.
 */
package CyreTra.ad.plugin.agent;

import app.ad.core.model.AdLoadListener;
import app.ad.core.model.AdRequest;

public abstract class BannerAgent extends BaseAgent {
    public abstract void loadAd(AdRequest request);

    public abstract void showAd(AdRequest request, AdLoadListener listener);

    public abstract void closeAd(AdRequest request);
}
