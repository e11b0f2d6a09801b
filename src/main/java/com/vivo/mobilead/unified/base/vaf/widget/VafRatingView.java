package com.vivo.mobilead.unified.base.vaf.widget;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.mobilead.unified.base.virtual.widget.VirtualRatingView;

/**
 * The end page's star rating node: the template rating node under the end page's name.
 */
public class VafRatingView extends VirtualRatingView {

    public VafRatingView(VafContext context, String name) {
        super(context, name);
    }
}
