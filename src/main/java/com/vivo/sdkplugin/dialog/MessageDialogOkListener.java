/*
 * Handles the OK click of a PromptDialog.MessageDialog.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.view.View;

// Closes the message and the page behind it.
public class MessageDialogOkListener implements View.OnClickListener {
    public final PromptDialog.MessageDialog dialog;

    public MessageDialogOkListener(PromptDialog.MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The host is finished only when it is an Activity; for any other context the click just
        // dismisses the dialog.
        if (dialog.getHostContext() instanceof Activity) {
            ((Activity) dialog.getHostContext()).finish();
        }
    }
}
