/*
 * Shows one of two checkout dialogs, chosen by a type value in the params map, and turns each way
 * out of them into an AuthManager.onVerifyFailed code. onShow picks RetryDialog or ConfirmDialog,
 * reports a tagged event, keeps the dialog in a field and attaches a CheckoutCancelListener before
 * showing it. Any other type finishes the activity with code 107. ConfirmDialog wires its buttons
 * to PayClickListener and CancelClickListener, and RetryDialog wires its buttons to
 * RetryClickListener and CancelClickListener2. onCancel dismisses the held dialog and, for one
 * particular type, also finishes the activity with code 102.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;
import com.vivo.unionsdk.core.AuthManager;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.ui.BaseUi;
import com.vivo.unionsdk.utils.Logger;

public class CheckoutDialog extends BaseUi {

  /**
   * Stays null until onShow matches a known type, which is why both onCancel and the end of onShow
   * check for null before using it.
   */
  private CommonDialog dialog; // 弹窗reference

  public CheckoutDialog(Activity activity, Map map) {
    super(activity, map);
  }

  @Override
  public void onCancel() {
    super.onCancel();
    Logger.info(StringDecoder2.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 102));

    if (dialog != null) {
      dialog.dismissSafely();
    }
    // A missing key yields null here, which TextUtils.equals treats as no match, so the activity
    // is not finished in that case.
    CharSequence type = (CharSequence) params.get(StringDecoder.decode(new byte[]{}, 7));
    if (TextUtils.equals(type, StringDecoder2.decode(new byte[]{}, 95))) {
      finishActivity();
      AuthManager.getInstance().onVerifyFailed(102);
    }
  }
  
  @Override
  public int getScreenOrientation() {
    return 1;
  }
  
  @Override
  public boolean handleBackPressed() {
    Logger.info(StringDecoder2.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 193));
    return super.handleBackPressed();
  }

  @Override
  public void onShow() {
    super.onShow();
    // 处理不同类型的弹窗
    String type = (String) params.get(StringDecoder2.decode(new byte[]{}, 77));
    String command = StringDecoder.decode(new byte[]{}, 253) + type;
    Logger.info(StringDecoder.decode(new byte[]{}, 188), command);
    // String.valueOf turns a missing type into a non-null string, so the equals calls below never
    // throw and such a value falls to the final branch.
    String typeValue = String.valueOf(type);
    if (typeValue.equals(StringDecoder.decode(new byte[]{}, 118))) {
      ReportUtils.reportWithTag(activity, StringDecoder.decode(new byte[]{}, 108), new String[] {});
      RetryDialog customDialog = new RetryDialog(activity);
      this.dialog = customDialog;
    } else if (typeValue.equals(StringDecoder.decode(new byte[]{}, 235))) {
      ReportUtils.reportWithTag(activity, StringDecoder2.decode(new byte[]{}, 44), new String[] {});
      dialog = new ConfirmDialog(activity);
    } else {
      // For an unknown type nothing is shown: the host is finished and code 107 is reported, and
      // on a first show the dialog field is still null, so the block below is skipped.
      finishActivity();
      AuthManager.getInstance().onVerifyFailed(107);
    }

    if (dialog != null) {
      // The cancel listener is attached before show so that any cancel of the visible dialog goes
      // back through this screen.
      dialog.setOnCancelListener(new CheckoutCancelListener(this));
      dialog.show();
    }
  }
  
  /**
   * Shared reporting helper for the nested dialogs and the click listeners; the result string
   * becomes the only extra argument of the tagged report.
   */
  public static void reportEvent(Context context, String type, String result) {
    ReportUtils.reportWithTag(context, type,  new String[]{result});
  }
  
  public static class ConfirmDialog extends CommonDialog {

    public ConfirmDialog(Context context) {
      super(context);
      initViews();
    }

    @Override
    public void onBackPressed() {
      // Default back handling runs first, then an event is reported and code 106 is sent, the same
      // code the negative button uses.
      super.onBackPressed();
      reportEvent(getContext(), StringDecoder.decode(new byte[]{}, 170),
          StringDecoder.decode(new byte[]{}, 167));
      AuthManager.getInstance().onVerifyFailed(106);
    }

    /**
     * Called from the constructor after CommonDialog setup: the positive button starts payment and
     * the negative button cancels with code 106.
     */
    public void initViews() {
      // 设置文本
      setTitleText(StringDecoder2.decode(new byte[]{}, 55));
      setMessageText(StringDecoder2.decode(new byte[]{}, 255));

      // 设置点击事件
      setPositiveButton(StringDecoder2.decode(new byte[]{}, 255)).setOnClickListener(new PayClickListener(this));
      setNegativeButton(StringDecoder.decode(new byte[]{}, 228)).setOnClickListener(new CancelClickListener(this));

      Logger.info(StringDecoder.decode(new byte[]{}, 230), StringDecoder2.decode(new byte[]{}, 81));
    }
  }

  public static class RetryDialog extends CommonDialog {

    /**
     * Set by RetryClickListener on the first positive click so that later clicks return early;
     * nothing in this class resets it.
     */
    public boolean clicked;

    public RetryDialog(Context context) {
      super(context);
      initViews();
    }

    @Override
    public void onBackPressed() {
      super.onBackPressed();
      reportEvent(getContext(), StringDecoder.decode(new byte[]{}, 45),
          StringDecoder.decode(new byte[]{}, 226));
      // Back on the retry dialog reports code 101, which differs from the 106 reported by the
      // confirm dialog.
      AuthManager.getInstance().onVerifyFailed(101);
    }

    public void initViews() {
      // 设置文本
      setTitleText(StringDecoder.decode(new byte[]{}, 148));
      setMessageText(StringDecoder2.decode(new byte[]{}, 118));

      setPositiveButton(StringDecoder2.decode(new byte[]{}, 108)).setOnClickListener(new RetryClickListener(this));
      setNegativeButton(StringDecoder.decode(new byte[]{}, 55)).setOnClickListener(new CancelClickListener2(this));

      Logger.info(StringDecoder.decode(new byte[]{}, 13), StringDecoder.decode(new byte[]{}, 254));
    }
    
  }

}
