package app.ads.nativead.render.views;

import android.content.Context;

import ad.nativeview.AdRequest2;
import app.ads.nativead.render.AdLoadListener;

/**
 * The ad of one of several slots: the banner template its request names.
 */
public class MultiSlotView extends AdRequest2 {

    public MultiSlotView(Context context, AdLoadListener ad) {
        super(context, ad);
    }
}
