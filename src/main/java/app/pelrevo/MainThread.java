package app.pelrevo;

import android.os.Handler;

/**
 * Runs work on the main thread, through the worker's AdManager.
 */
public class MainThread {

    public static Handler getHandler() {
        return app.worker.pool.core.pelrevo.AdManager.getHandler();
    }

    public static void post(Runnable runnable) {
        app.worker.pool.core.pelrevo.AdManager.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delay) {
        app.worker.pool.core.pelrevo.AdManager.postDelayed(runnable, delay);
    }
}
