package app.ads.nativead.render;

import app.ads.nativead.model.AdRequest;

/**
 * A loaded native ad, by the request it was loaded for.
 */
public interface AdDataHolder {
    AdRequest getAdRequest();
}
