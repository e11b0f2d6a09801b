package app.update.dialog;

/**
 * Tries the prompt again, now with the update's facts if they have come.
 */
public class UpdateRetryRunnable implements Runnable {
    public final UpdateButtonHandler handler;

    public UpdateRetryRunnable(UpdateButtonHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        UpdateDialog dialog = handler.this$0;
        new UpdateButtonHandler(dialog, UpdateDialog.getInfo(dialog) != null, handler.activity, handler.decoder).run();
    }
}
