package app.ads.nativead.render.views;

import android.content.Context;

import app.ads.core.ad.nativeview.StringDecoder3;
import app.ads.nativead.render.AdLoadListener;

/**
 * An ad laid out by the game: its parts placed from the JSON its request carries.
 */
public class CustomNativeView extends StringDecoder3 {

    public CustomNativeView(Context context, AdLoadListener ad) {
        super(context, ad);
    }
}
