/*
 * Hooks that CallbackTask.run calls around each task's execute body.
 */
package app.worker.pool.core.executor;

public interface TaskCallback {
    void onStart(CallbackTask task);

    void onEnd(CallbackTask task);
}
