package CyreTra.ad.plugin.agent;

import app.ad.core.model.AdLoadListener;
import app.ad.core.model.AdRequest;

public abstract class SplashAgent extends BaseAgent {
    // The plugin's start agent; a splash opened before the network started waits for it.
    public InitAgent initAgent;

    public abstract void open(String keyword, String adId, String extra, String log);

    public abstract void showAd(AdRequest request);

    public abstract void checkAd(AdRequest request, AdLoadListener listener);

    public abstract void closeAd();
}
