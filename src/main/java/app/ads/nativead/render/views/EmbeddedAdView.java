package app.ads.nativead.render.views;

import android.content.Context;

import ad.nativeview.AdRequest2;
import app.ads.nativead.render.AdLoadListener;

/**
 * An ad the game embeds in its own screen: the banner template its request names.
 */
public class EmbeddedAdView extends AdRequest2 {

    public EmbeddedAdView(Context context, AdLoadListener ad) {
        super(context, ad);
    }
}
