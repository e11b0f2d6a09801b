package app.ads.nativead.render.views;

import android.content.Context;

import ad.nativeview.NativeAdView;
import app.ads.nativead.render.AdLoadListener;

/**
 * An ad in a feed: title, description and call to action in the style its request names.
 */
public class FeedAdView extends NativeAdView {

    public FeedAdView(Context context, AdLoadListener ad) {
        super(context, ad);
    }
}
