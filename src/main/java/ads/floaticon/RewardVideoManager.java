package ads.floaticon;

import ads.core.channel.vivo.AdSlot;
import app.ad.core.model.AdLoadListener;
import app.ad.core.model.AdRequest;

/**
 * The rewarded-video agent (AdSlot) under the names the dispatcher calls it by.
 */
public class RewardVideoManager extends AdSlot {

    public void openAd(AdRequest request, AdLoadListener listener) {
        showAd(request, listener);
    }

    public void closeAd(AdRequest request) {
        removeAd(request);
    }

    public void clearTimeOutAd(AdRequest request) {
        removeAd(request);
    }

    // The video plays over the game and closes by its own button.
    public boolean onBackPressed() {
        return false;
    }

    public void onPause() {
        pause();
    }

    public void onResume() {
    }
}
