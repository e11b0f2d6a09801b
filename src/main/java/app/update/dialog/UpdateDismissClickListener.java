package app.update.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * The other button of an update that may be skipped: closes the prompt.
 */
public class UpdateDismissClickListener implements View.OnClickListener {
    public final UpdateButtonHandler handler;
    public final int mode;
    public final Dialog dialog;

    public UpdateDismissClickListener(UpdateButtonHandler handler, int mode, Dialog dialog) {
        this.handler = handler;
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
