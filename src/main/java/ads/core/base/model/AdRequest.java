package ads.core.base.model;

import java.util.Map;

import ads.channel.common.core.AdSlot;

/**
 * An ad request as the rewarded-video agent knows it.
 */
public class AdRequest extends AdSlot {
    public AdRequest(Map<String, String> params) {
        super(params);
    }

    public AdRequest(int id, Map<String, String> params) {
        super(id, params);
    }

    public void reportLoaded() {
        markLoaded();
    }
}
