/*
 * Gives static access to one Handler, made by HandlerFactory when the holder class is first
 * initialized, and posts runnables to it either at once or after a delay.
 */
package app.worker.pool.core.pelrevo;

import android.os.Handler;
import app.worker.pool.core.HandlerFactory;

public class AdManager {

    public static Handler getHandler() {
        return HandlerHolder.getHandler();
    }

    public static class HandlerHolder {
        public static final Handler handler = HandlerFactory.newHandler();

        public static Handler getHandler() {
            return handler;
        }

    }

    public static void post(Runnable runnable) {
        HandlerHolder.getHandler().post(runnable);
    }

    /**
     * delayTime is in milliseconds, as Handler.postDelayed expects.
     */
    public static void postDelayed(Runnable runnable, long delayTime) {
        HandlerHolder.getHandler().postDelayed(runnable, delayTime);
    }
}
