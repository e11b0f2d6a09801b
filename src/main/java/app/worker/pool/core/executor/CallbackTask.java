package app.worker.pool.core.executor;

public abstract class CallbackTask implements Runnable {
    public TaskCallback callback;
    public int type = 0;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Notifies the callback, if any, before and after the task body runs.
     */
    @Override
    public void run() {
        if (callback != null) {
            callback.onStart(this);
        }
        execute();
        if (callback != null) {
            callback.onEnd(this);
        }
    }

    public abstract void execute();
}
