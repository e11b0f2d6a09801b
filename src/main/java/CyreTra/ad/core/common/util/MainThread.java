package CyreTra.ad.core.common.util;

/**
 * Main-thread posting for the ad plugin, through the worker's AdManager.
 */
public class MainThread {
    public static void postDelayed(Runnable runnable, long delayMillis) {
        app.worker.pool.core.pelrevo.AdManager.postDelayed(runnable, delayMillis);
    }
}
