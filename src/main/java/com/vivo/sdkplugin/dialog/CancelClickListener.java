/*
 * Handles the negative button of the checkout confirmation dialog by reporting an event,
 * cancelling the dialog and reporting verification failure code 106 to the shared AuthManager.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;
import com.vivo.unionsdk.core.AuthManager;

public class CancelClickListener implements View.OnClickListener {

    public final CheckoutDialog.ConfirmDialog dialog;

    public CancelClickListener(CheckoutDialog.ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CheckoutDialog.reportEvent(dialog.getContext(), StringDecoder2.decode(new byte[]{}, 12),
            StringDecoder.decode(new byte[]{}, 131));
        dialog.cancel();
        // Code 106 is also what ConfirmDialog.onBackPressed reports, so pressing back and tapping
        // this button both end verification with the same code.
        AuthManager.getInstance().onVerifyFailed(106);
    }
}
