package app.ads.nativead.render.views;

import android.content.Context;

import ad.nativeview.AdRequest2;
import app.ads.nativead.render.AdLoadListener;

/**
 * The ad of a single slot: the banner template its request names.
 */
public class SingleSlotView extends AdRequest2 {

    public SingleSlotView(Context context, AdLoadListener ad) {
        super(context, ad);
    }
}
