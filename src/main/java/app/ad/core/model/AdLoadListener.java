package app.ad.core.model;

import android.view.View;

/**
 * The host of an ad about to be shown: gives the activity, and places a view the ad hands over (a splash).
 */
public interface AdLoadListener extends app.image.loader.AdLoadListener {
    void showAd(View view, String tag);
}
