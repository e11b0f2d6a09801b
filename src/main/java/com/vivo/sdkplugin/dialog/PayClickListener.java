/*
 * Starts payment from the confirm dialog's positive button by reporting an event, dismissing the
 * dialog, and sending a PayRequest built from AuthManager's params, together with the package
 * name, to PayHelper; the answer arrives in PayCallback.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import CyreTra.util.util.crypto.Session.StringDecoder2;
import com.vivo.sdkplugin.request.PayRequest;
import com.vivo.unionsdk.core.AuthManager;
import com.vivo.unionsdk.core.PayHelper;

public class PayClickListener implements View.OnClickListener {

    public final CheckoutDialog.ConfirmDialog dialog;

    public PayClickListener(CheckoutDialog.ConfirmDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
      CheckoutDialog.reportEvent(dialog.getContext(), StringDecoder2.decode(new byte[]{}, 36),
          StringDecoder2.decode(new byte[]{}, 238));
      dialog.dismiss();
      PayRequest payReq = new PayRequest();
      payReq.setParams(AuthManager.getInstance().getParams());
      // PayCallback keeps this listener and reaches the dialog through it once the pay info comes
      // back.
      PayHelper.getInstance().sendCommandWithPayInfo(payReq, new PayCallback(this), dialog.getContext().getPackageName());
    }
}
