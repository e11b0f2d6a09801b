package CyreTra.ad.core.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread posting for the ad plugin.
 */
public class MainThread {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
