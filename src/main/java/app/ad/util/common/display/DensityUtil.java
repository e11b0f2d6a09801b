/*
 * Converts a dp value to pixels by delegating to another DensityUtil.
 */
package app.ad.util.common.display;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return app.ads.display.DensityUtil.dpToPx(context, dp);
    }
}
