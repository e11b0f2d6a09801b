package app.ads.nativead.render.views;

import android.content.Context;

import ad.nativeview.AdRequest2;
import app.ads.nativead.render.AdLoadListener;

/**
 * The ad of any other slot: the banner template its request names.
 */
public class DefaultSlotView extends AdRequest2 {

    public DefaultSlotView(Context context, AdLoadListener ad) {
        super(context, ad);
    }
}
