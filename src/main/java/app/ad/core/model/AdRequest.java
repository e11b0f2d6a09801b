package app.ad.core.model;

import java.util.Map;

import app.image.loader.AdRequestParam;

/**
 * An ad request as the dispatchers (ads.floaticon.VivoAdManager, CyreTra's AdPlugin) know it.
 */
public class AdRequest extends AdRequestParam {
    public AdRequest(Map<String, String> params) {
        super(params);
    }

    public AdRequest(int id, Map<String, String> params) {
        super(id, params);
    }

    // The request can't be served (an unknown type): its error goes to its callbacks.
    public void onError(String code, String msg) {
        notifyShowFailed("", "", code, msg);
    }
}
