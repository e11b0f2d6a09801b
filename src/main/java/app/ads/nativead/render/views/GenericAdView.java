package app.ads.nativead.render.views;

import android.content.Context;

import ad.nativeview.NativeAdView;
import app.ads.nativead.render.AdLoadListener;

/**
 * Any other in-stream ad: title, description and call to action in the style its request names.
 */
public class GenericAdView extends NativeAdView {

    public GenericAdView(Context context, AdLoadListener ad) {
        super(context, ad);
    }
}
