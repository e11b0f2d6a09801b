package ads.channel.core.common.screen;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtils {

    // Portrait unless the context's configuration says landscape; no context counts as portrait.
    public static boolean isPortrait(Context context) {
        return context == null
                || context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
