/*
 * A non-cancelable dialog to which subclasses add labelled buttons, stacked vertically, each tied
 * to an action code. Each button remembers the last raw screen point where it was touched. On
 * click the dialog is dismissed first, and then the listener, if one is set, receives the action
 * code, that point and ClickScene.CLICK. bind only stores the item for subclasses to use.
 */
package com.vivo.mobilead.unified.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vivo.mobilead.model.track.ClickScene;
import com.vivo.mobilead.unified.base.view.dialog.listener.DialogActionListener;
import com.vivo.mobilead.unified.base.view.dialog.model.ClickPoint;

/**
 * An ad dialog over the ad screen: bound to its item, its buttons tell the action listener their action and
 * where they were touched, then close the dialog.
 */
public abstract class BaseAdDialog<T> extends Dialog {
    protected T item;
    protected DialogActionListener actionListener;
    protected final LinearLayout content;

    public BaseAdDialog(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        setContentView(content);
        setCancelable(false);
    }

    public void bind(T item) {
        this.item = item;
    }

    public void setActionListener(DialogActionListener listener) {
        this.actionListener = listener;
    }

    protected Button addButton(String text, final int action) {
        final Button button = new Button(getContext());
        button.setText(text);
        // This per-button holder is shared by both listeners: the touch listener writes the last
        // raw coordinates and the click listener reads them, which gives (0, 0) when a click
        // arrives without any touch.
        final int[] point = new int[2];
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                point[0] = (int) event.getRawX();
                point[1] = (int) event.getRawY();
                // Returning false leaves the event to the button, so its normal click still fires.
                return false;
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (actionListener != null) {
                    actionListener.onAction(action, new ClickPoint(point[0], point[1]), ClickScene.CLICK);
                }
            }
        });
        content.addView(button);
        return button;
    }
}
