package ads.sdk.base.util.tools;

import app.worker.pool.core.pelrevo.AdManager;

/**
 * Posts to the main thread, through the app's one main-thread poster.
 */
public class UiHandler {

    public static void postDelayed(Runnable runnable, long delayMillis) {
        AdManager.postDelayed(runnable, delayMillis);
    }
}
