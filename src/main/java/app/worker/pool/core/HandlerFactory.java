package app.worker.pool.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Makes the handler of the main thread.
 */
public class HandlerFactory {

    public static Handler newHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
