package app.update.dialog;

import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

/**
 * The install button of a prompt that may be skipped: as the required one's, and the prompt closes on install.
 */
public class UpdateOptionClickListener extends UpdateOptionAltClickListener {
    public final Dialog dialog;

    public UpdateOptionClickListener(UpdateButtonHandler handler, Dialog dialog, TextView button, ProgressBar progressBar, int mode) {
        super(handler, button, null, progressBar, mode);
        this.dialog = dialog;
    }

    @Override
    public void install(File file) {
        super.install(file);
        dialog.dismiss();
    }
}
