/*
 * Converts dp to pixels for a context through the runtime's dp2px.
 */
package app.ads.util.core.display;

import android.content.Context;

public class DpUtil {

    public static int dp(Context context, float dp) {
        return core.runtime.support.util.display.DensityUtil.dp2px(context, dp);
    }
}
