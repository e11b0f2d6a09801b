package app.pelrevo;

/**
 * Runs work on the main thread after a delay.
 */
public class AdManager {

    public static void runDelayed(Runnable runnable, long delay) {
        MainThread.postDelayed(runnable, delay);
    }
}
