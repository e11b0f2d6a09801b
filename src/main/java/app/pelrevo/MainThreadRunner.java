package app.pelrevo;

/**
 * Runs work on the main thread.
 */
public class MainThreadRunner {

    public static void post(Runnable runnable) {
        MainThread.post(runnable);
    }
}
