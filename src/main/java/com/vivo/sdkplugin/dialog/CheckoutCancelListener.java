/*
 * Forwards a dialog's cancel event to the CheckoutDialog it was given, whichever dialog fired it.
 */
package com.vivo.sdkplugin.dialog;

import android.content.DialogInterface;

public class CheckoutCancelListener implements DialogInterface.OnCancelListener {
    public final CheckoutDialog page;

    public CheckoutCancelListener(CheckoutDialog page) {
        this.page = page;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        page.onCancel();
    }
}
