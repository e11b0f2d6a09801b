/*
 * Builds a frameless dialog whose content is a two-button DialogLayout, and gives callers setters
 * for its texts and access to its buttons so they can attach listeners.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.vivo.unionsdk.utils.Logger;

// The SDK's dialog: title, message and buttons in a DialogLayout over the page host.
public class CommonDialog extends Dialog {
    protected Context context;
    protected DialogLayout contentLayout;

    public CommonDialog(Context context) {
        super(context);
        this.context = context;
        // Window features must be requested before content is set, so this precedes
        // initContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        // initContentView runs from the constructor, so an override runs before a subclass's own
        // fields are initialised.
        initContentView();
    }

    public void initContentView() {
        // A transparent window background lets only the layout's rounded white background show.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        DialogLayout layout = new DialogLayout(context, DialogLayout.Mode.TWO_BUTTONS);
        setContentView(layout, layout.createLayoutParams());
        contentLayout = layout;
    }

    // The activity the dialog was made for.
    public Context getHostContext() {
        return context;
    }

    public void setTitleText(String text) {
        contentLayout.getTitleView().setText(text);
    }

    public void setMessageText(String text) {
        contentLayout.getMessageView().setText(text);
    }

    public View getMessageView() {
        return contentLayout.getMessageView();
    }

    public View setPositiveButton(String text) {
        contentLayout.getPositiveButton().setText(text);
        return contentLayout.getPositiveButton();
    }

    public View setNegativeButton(String text) {
        contentLayout.getNegativeButton().setText(text);
        return contentLayout.getNegativeButton();
    }

    /**
     * Dismisses only while showing; any exception from dismiss is logged as a warning instead of
     * thrown.
     */
    public void dismissSafely() {
        try {
            if (isShowing()) {
                dismiss();
            }
        } catch (Exception e) {
            Logger.w("CommonDialog", "dismiss failed", e);
        }
    }
}
