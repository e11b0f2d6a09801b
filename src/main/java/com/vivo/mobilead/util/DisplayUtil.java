package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.utils.DisplayUtils;

/**
 * dp/px conversions and screen facts for the ad SDK's views.
 */
public class DisplayUtil {

    public static int dp2px(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }

    public static int px2dp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // 1: a large screen (tablet or unfolded), 0: a phone
    public static int getScreenType(Context context) {
        int layout = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 1 : 0;
    }

    // the Configuration value: 1 portrait, 2 landscape
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
