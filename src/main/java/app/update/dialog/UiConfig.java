package app.update.dialog;

import android.content.Context;

/**
 * Sizes of the update dialog.
 */
public class UiConfig {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
