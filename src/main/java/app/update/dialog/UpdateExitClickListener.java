package app.update.dialog;

import android.view.View;

/**
 * The other button of a required update: the app can't go on without it, so it closes.
 */
public class UpdateExitClickListener implements View.OnClickListener {
    public final UpdateButtonHandler handler;
    public final int mode;

    public UpdateExitClickListener(UpdateButtonHandler handler, int mode) {
        this.handler = handler;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        handler.activity.finishAffinity();
        System.exit(0);
    }
}
