// Stand-in for the outside rendering framework's unit helper (com.vivo.advv.Utils): dp to px by the system density.
package com.vivo.advv;

import android.content.res.Resources;

public class Utils {

    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
