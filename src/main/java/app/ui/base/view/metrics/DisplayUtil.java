/*
 * Converts density-independent pixels to pixels through DensityUtil.dp2px for the given context.
 */
package app.ui.base.view.metrics;

import android.content.Context;

public class DisplayUtil {

    public static int dpToPx(Context context, float dp) {
        return core.runtime.support.util.display.DensityUtil.dp2px(context, dp);
    }
}
