package app.pay.common.util.display;

import android.content.Context;

/**
 * dp to px for the pay dialogs, through the app's one converter.
 */
public class DisplayUtil {

    public static int dp2px(Context context, float dp) {
        return app.ui.base.view.metrics.DisplayUtil.dpToPx(context, dp);
    }
}
