/*
 * Handles the retry dialog's positive button only once: the clicked flag on the dialog makes
 * repeat taps return early, then an event is reported and a fixed URI is opened in-app from the
 * dialog's host activity.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.view.View;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;
import com.vivo.unionsdk.utils.DeviceInfoUtils;

public class RetryClickListener implements View.OnClickListener {

    public final CheckoutDialog.RetryDialog dialog;

    public RetryClickListener(CheckoutDialog.RetryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
      CheckoutDialog.RetryDialog retryDialog = dialog;
      if (retryDialog.clicked) {
        return;
      }
      // The flag is set before the work starts so that a second tap while the URI is opening is
      // ignored; this listener does not close the dialog.
      retryDialog.clicked = true;

      CheckoutDialog.reportEvent(retryDialog.getContext(), StringDecoder.decode(new byte[]{}, 108),
          StringDecoder2.decode(new byte[]{43}, 27));

      DeviceInfoUtils.openUriInApp((Activity) dialog.getHostContext(),
          StringDecoder.decode(new byte[]{}, 236));
    }
}
