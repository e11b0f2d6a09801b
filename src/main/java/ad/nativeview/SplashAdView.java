package ad.nativeview;

import android.content.Context;

import app.ads.nativead.render.AdLoadListener;

/**
 * A native splash: the banner template its request names.
 */
public class SplashAdView extends AdRequest2 {

    public SplashAdView(Context context, AdLoadListener ad) {
        super(context, ad);
    }
}
