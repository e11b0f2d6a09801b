/*
 * Keeps one horizontal ProgressDialog, with a maximum of 100, tied to the front activity from the
 * holder. Each update reuses the dialog while that activity is still in front; otherwise it
 * dismisses the dialog and builds a new one, or shows nothing when there is no live activity.
 */
package com.vivo.mobilead.cache;

import android.app.Activity;
import android.app.ProgressDialog;

import app.sdk.common.context.holder.AppContextHolder;

/**
 * The download progress shown over the activity in front. Called on the main thread.
 */
public class PromptDialog {
    private static final PromptDialog INSTANCE = new PromptDialog();
    private ProgressDialog dialog;

    public static PromptDialog getInstance() {
        return INSTANCE;
    }

    public void updateProgress(long percent, String message) {
        Activity activity = AppContextHolder.getInstance().getActivity();
        if (dialog == null || dialog.getOwnerActivity() != activity) {
            dismiss();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            dialog = new ProgressDialog(activity);
            dialog.setOwnerActivity(activity);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setMax(100);
            dialog.show();
        }
        dialog.setMessage(message);
        dialog.setProgress((int) percent);
    }

    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The reference is dropped even when the dialog was not showing, so the next update
            // builds a fresh dialog.
            dialog = null;
        }
    }
}
