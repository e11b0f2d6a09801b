package app.ads.core.ad;

import app.ads.core.request.AdRequest;

/**
 * What an ad view is built from: the request it shows an ad for.
 */
public interface AdCallback {
    AdRequest getRequest();
}
