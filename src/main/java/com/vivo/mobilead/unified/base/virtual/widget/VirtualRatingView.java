/*
 * Wraps a RatingView as a template node so the template can set a star rating on it.
 */
package com.vivo.mobilead.unified.base.virtual.widget;

import com.vivo.ad.rating.RatingView;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * The star rating node of a template, shown by a RatingView.
 */
public class VirtualRatingView extends ViewBase {

    public VirtualRatingView(VafContext context, String name) {
        super(context, name);
        // Without an Android context no native view is made, and setRating then does nothing.
        if (context != null && context.getContext() != null) {
            mNativeView = new RatingView(context.getContext());
        }
    }

    public void setRating(float rating) {
        if (mNativeView != null) {
            ((RatingView) mNativeView).setRating(rating);
        }
    }
}
