/*
 * Shows an ad's app facts in a plain dialog and forwards its show and dismiss events to an
 * optional DialogListener. Each showPage call builds a fresh vertical layout with the app title
 * and one more line, sets it as the content and shows the dialog; with no AdDetail, only the
 * padded empty layout appears.
 */
package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.util.DisplayUtil;

/**
 * The app facts of an app ad (name, description, page address) in a dialog; page 1 or 0 picks what it opens on.
 */
public class AppDetailDialog extends Dialog {

    public interface DialogListener {
        void dismiss();

        void onShow();
    }

    private final AdItem adItem;
    private final String sourceAppend;
    private DialogListener dialogListener;
    private int page;

    public AppDetailDialog(Context context, AdItem adItem, String sourceAppend) {
        super(context);
        this.adItem = adItem;
        this.sourceAppend = sourceAppend;
        // Both platform listeners are set once here and read dialogListener when they fire, so
        // setDialogListener may be called before or after construction, and a null listener is
        // skipped.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (dialogListener != null) {
                    dialogListener.onShow();
                }
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialogListener != null) {
                    dialogListener.dismiss();
                }
            }
        });
    }

    public void setDialogListener(DialogListener listener) {
        this.dialogListener = listener;
    }

    public void showPage(int page) {
        this.page = page;
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = DisplayUtil.dp2px(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        AdDetail detail = adItem.getAdDetail();
        if (detail != null) {
            addLine(layout, detail.getAppTitle(), 16);
            // Page 1 shows the description; 0 or any other value shows the page address, so
            // showPage(2) acts like showPage(0).
            addLine(layout, page == 1 ? detail.getAppDesc() : detail.getAppUrl(), 13);
        }
        // setContentView replaces the earlier layout, so calling showPage again swaps the lines
        // rather than adding to them.
        setContentView(layout);
        show();
    }

    private void addLine(LinearLayout layout, String text, int sizeDp) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        view.setGravity(Gravity.START);
        layout.addView(view);
    }
}
