/*
 * Builds and shows a feedback dialog. The setters store its data and listeners and return this for
 * chaining. Each call to show creates a fresh Dialog holding an empty vertical layout at least 120
 * dp tall.
 */
package com.vivo.ad.feedback.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.util.DisplayUtil;

/**
 * The ad's feedback sheet, built step by step and shown at a gravity (17 centre, 80 bottom, 48 top) with a
 * vertical offset in dp.
 */
public class FeedbackDialog {
    private final Context context;
    private AdItem adItem;
    private String sourceAppend;
    private DialogInterface.OnShowListener onShowListener;
    private DialogInterface.OnDismissListener onDismissListener;

    public FeedbackDialog(Context context) {
        this.context = context;
    }

    public FeedbackDialog setAdItem(AdItem adItem) {
        this.adItem = adItem;
        return this;
    }

    public FeedbackDialog setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public FeedbackDialog setOnShowListener(DialogInterface.OnShowListener listener) {
        this.onShowListener = listener;
        return this;
    }

    public FeedbackDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    public void show(int gravity, float offset) {
        Dialog dialog = new Dialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setMinimumHeight(DisplayUtil.dp2px(context, 120));
        dialog.setContentView(content);
        // A touch outside dismisses the dialog, which also calls the dismiss listener.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Only Gravity.BOTTOM and Gravity.TOP are kept; any other value, for example 3,
            // becomes Gravity.CENTER.
            params.gravity = gravity == Gravity.BOTTOM || gravity == Gravity.TOP ? gravity : Gravity.CENTER;
            // The offset is given in dp and converted to pixels, so show(Gravity.BOTTOM, 16)
            // places the dialog 16 dp above the bottom edge.
            params.y = DisplayUtil.dp2px(context, offset);
            window.setAttributes(params);
        }
        // The listeners are read when show runs, so setters called afterwards have no effect on
        // this dialog.
        dialog.setOnShowListener(onShowListener);
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
    }
}
