/*
 * Builds a vertical card in code: title, message, then a row of buttons, on a rounded white
 * background with 16dp padding converted to pixels.
 */
package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.unionsdk.utils.DisplayUtils;

// The content of the SDK's dialogs: a title, a message and one or two buttons, built in code.
public class DialogLayout extends LinearLayout {

    /**
     * SINGLE_BUTTON leaves the negative button out of the row; it is still created, so its getter
     * never returns null.
     */
    public enum Mode {
        SINGLE_BUTTON,
        TWO_BUTTONS
    }

    private final TextView titleView;
    private final TextView messageView;
    private final Button positiveButton;
    private final Button negativeButton;

    public DialogLayout(Context context, Mode mode) {
        super(context);
        setOrientation(VERTICAL);
        // The same 16dp value is reused below as the message's top and bottom margins.
        int padding = DisplayUtils.dpToPx(context, 16);
        setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DisplayUtils.dpToPx(context, 8));
        setBackground(background);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setTextColor(Color.DKGRAY);
        LayoutParams messageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = padding;
        messageParams.bottomMargin = padding;
        addView(messageView, messageParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        negativeButton = new Button(context);
        positiveButton = new Button(context);
        if (mode == Mode.TWO_BUTTONS) {
            // Zero width with weight 1 splits the row evenly: two buttons take half each with the
            // negative one on the left, while a single button takes the full width.
            buttons.addView(negativeButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        buttons.addView(positiveButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Parameters meant for setContentView: a fixed 300dp width converted to pixels and a height
     * that wraps the content, so longer messages grow the dialog vertically.
     */
    public ViewGroup.LayoutParams createLayoutParams() {
        return new ViewGroup.LayoutParams(DisplayUtils.dpToPx(getContext(), 300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    /**
     * Getters return the live views, so callers set text and listeners on them directly.
     */
    public Button getPositiveButton() {
        return positiveButton;
    }

    public Button getNegativeButton() {
        return negativeButton;
    }
}
