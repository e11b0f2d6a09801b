/*
 * A dialog click listener that cancels the dialog and then tells the game's exit callback that the
 * exit was cancelled. owner is stored but not read.
 */
package com.vivo.unionsdk.impl;

import android.content.DialogInterface;

import com.vivo.unionsdk.open.VivoExitCallback;

// The exit dialog's cancel button: the game goes on.
public class ExitNegativeListener implements DialogInterface.OnClickListener {
    public final SdkImpl owner;
    public final VivoExitCallback callback;

    public ExitNegativeListener(SdkImpl owner, VivoExitCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // callback is called without a null check after the dialog is cancelled, so it must be
        // non-null.
        dialogInterface.cancel();
        callback.onExitCancel();
    }
}
