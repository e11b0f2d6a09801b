package app.update.dialog;

import android.content.Context;

/**
 * Sizes of the update dialog.
 */
public class UiConfig {

    public static int dpToPx(Context context, float dp) {
        return core.runtime.support.util.display.DensityUtil.dp2px(context, dp);
    }
}
