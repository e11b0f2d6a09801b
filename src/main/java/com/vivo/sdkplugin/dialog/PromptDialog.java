/*
 * Shows a single-button message dialog whose text comes from the params map. handleBackPressed
 * only logs and returns true without calling super, and the dialog's own back press does nothing,
 * so the button is the way out. MessageDialog builds its content on a DialogLayout in
 * SINGLE_BUTTON mode with a transparent window background, and it falls back to fixed text when
 * the given message is empty.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;
import com.vivo.unionsdk.ui.BaseUi;
import com.vivo.unionsdk.utils.Logger;

public class PromptDialog extends BaseUi {

  public PromptDialog(Activity activity, Map map) {
    super(activity, map);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onCancel() {
    super.onCancel();
    Logger.info(StringDecoder.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 91));
  }

  @Override
  public int getScreenOrientation() {
    return 1;
  }

  @Override
  public boolean handleBackPressed() {
    Logger.info(StringDecoder.decode(new byte[]{}, 84), StringDecoder2.decode(new byte[]{}, 82));
    return true;
  }

  @Override
  public void onShow() {
    super.onShow();
    String content = (String) params.get(StringDecoder2.decode(new byte[]{}, 2));
    MessageDialog dialog = new MessageDialog(activity, content);
    dialog.show();
  }

  public static class MessageDialog extends CommonDialog {

    /**
     * Despite its name, this holds the message body shown by setMessageText; initViews replaces it
     * with the default text when it is null or empty.
     */
    public String title;

    public MessageDialog(Context context, String title) {
      super(context);
      this.title = title;
      initViews();
    }

    @Override
    public void onBackPressed() {
      // 无效果，不处理返回键
    }

    public void initViews() {
      setTitleText(StringDecoder.decode(new byte[]{}, 189));
      if (TextUtils.isEmpty(title)) {
        title = StringDecoder.decode(new byte[]{}, 205);
      }
      setMessageText(title);

      View contentView = getMessageView();
      // Only a TextView message view gets padding; any other view is left as it is.
      if (contentView instanceof TextView) {
        // Converts 16dp to pixels for the current density, for example 16 × 2.0 = 32px at density
        // 2.0, and applies the result as left padding only.
        int pX = (int) TypedValue
            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources()
                .getDisplayMetrics());
        contentView.setPadding(pX, 0, 0, 0);
      }

      View closebtn = setPositiveButton(StringDecoder.decode(new byte[]{}, 33));
      closebtn.setOnClickListener(new MessageDialogOkListener(this));
    }

    @Override
    public void initContentView() {
      // Colour 0 is fully transparent, so only the DialogLayout draws and no window background
      // shows around it.
      getWindow().setBackgroundDrawable(new ColorDrawable(0));
      DialogLayout mUI = new DialogLayout(context, DialogLayout.Mode.SINGLE_BUTTON);
      setContentView(mUI, mUI.createLayoutParams());
      contentLayout = mUI;
    }
  }
}
