package app.init.core.base.service.callback;

/**
 * Told when the init tasks have finished.
 */
public interface AdSlot {
    void onFinish();
}
