package CyreTra.ChargeRecord.util.crypto.helper;

import app.worker.pool.core.pelrevo.AdManager;

// Runs work on the main thread after a delay, through the app's main-thread poster.
public class MainThread {

    public static void post(Runnable runnable, long delayMillis) {
        AdManager.postDelayed(runnable, delayMillis);
    }
}
