/*
 * Builds solid, round-cornered rectangle backgrounds for ad views.
 */
package com.vivo.ad.ui.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.DisplayUtil;

public class DrawableUtil {

    // a rectangle of the colour ("#rrggbb") with corners of radiusDp
    public static GradientDrawable createRoundDrawable(Context context, float radiusDp, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Color.parseColor throws IllegalArgumentException for a string it can't parse, so color
        // must be a valid colour string.
        drawable.setColor(Color.parseColor(color));
        // GradientDrawable takes pixels, so the dp radius is converted first.
        drawable.setCornerRadius(DisplayUtil.dp2px(context, radiusDp));
        return drawable;
    }
}
