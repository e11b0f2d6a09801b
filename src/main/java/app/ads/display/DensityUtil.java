/*
 * Converts density-independent pixels to pixels for a context through the runtime's dp2px.
 */
package app.ads.display;

import android.content.Context;

public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        return core.runtime.support.util.display.DensityUtil.dp2px(context, dp);
    }
}
