package com.vivo.mobilead.unified.base.virtual.widget;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * The interaction hint of a template (shake or slide to open the ad): shown once an ad is bound to it.
 */
public class VirtualInteractView extends ViewBase {

    public VirtualInteractView(VafContext context, String name) {
        super(context, name);
    }

    public void bind(AdItem item) {
        setVisibility(item == null ? 2 : 1);
    }
}
