package app.ads.util.core.display;

import android.content.Context;

public class DpUtil {

    public static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
