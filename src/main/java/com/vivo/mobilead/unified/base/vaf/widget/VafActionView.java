package com.vivo.mobilead.unified.base.vaf.widget;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;

/**
 * The end page's action button: handling a click on the ad runs the button's own click.
 */
public class VafActionView extends NativeText {

    public VafActionView(VafContext context, String name) {
        super(context, name);
    }

    public void handleClick(AdItem ad) {
        if (ad != null && mNativeView != null) {
            mNativeView.performClick();
        }
    }
}
