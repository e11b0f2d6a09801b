/*
 * Receives the pay info fetched after the confirm button is tapped and either fails verification
 * or hands the info to the strategy's pay call. Null pay info reports code 105 and cancels the
 * dialog. Otherwise the dialog's host context, cast to Activity, starts payment with a
 * PayResultCallback that keeps a reference back to this object.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoPayInfo;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;
import com.vivo.sdkplugin.callback.PayInfoCallback;
import com.vivo.unionsdk.core.AuthManager;
import com.vivo.unionsdk.core.SdkInitializer;
import com.vivo.unionsdk.utils.Logger;

public class PayCallback extends PayInfoCallback {

  public final PayClickListener clickListener;

  public PayCallback(PayClickListener payClickListener) {
    this.clickListener = payClickListener;
  }

  @Override
  public void onPayInfo(VivoPayInfo payInfo) {
    if (payInfo == null) {
      AuthManager.getInstance().onVerifyFailed(105);
      clickListener.dialog.cancel();
    } else {
      Activity activity = (Activity) clickListener.dialog.getHostContext();
      Logger.info(StringDecoder2.decode(new byte[]{}, 222), StringDecoder.decode(new byte[]{}, 192));
      SdkInitializer.getInstance().getStrategy()
          .pay(activity, payInfo, new PayResultCallback(this));
    }
  }

}
