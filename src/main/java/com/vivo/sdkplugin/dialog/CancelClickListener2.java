/*
 * Handles a tap on the retry dialog's cancel control. It reports an event with the dialog's
 * context, tells the AuthManager singleton that verification failed, and closes the dialog.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;
import com.vivo.unionsdk.core.AuthManager;

public class CancelClickListener2 implements View.OnClickListener {
    public final CheckoutDialog.RetryDialog dialog;

    public CancelClickListener2(CheckoutDialog.RetryDialog retryDialog) {
        this.dialog = retryDialog;
    }

    @Override
    public void onClick(View view) {
        CheckoutDialog.reportEvent(dialog.getContext(), StringDecoder.timer(new byte[]{}, 132)
            , StringDecoder3.INSTANCE(new byte[]{107}, 90));
        // The failure is reported before cancel() so it is signalled while the dialog still
        // exists.
        AuthManager.getInstance().onVerifyFailed(101);
        this.dialog.cancel();
    }
}
