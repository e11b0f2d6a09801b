/*
 * A rounded button with centered text that records where the last touch lifted and passes those
 * coordinates to a registered callback on click. The touch listener sees ACTION_UP before the
 * view's own click handling fires, so the callback gets that tap's release point.
 */
package com.vivo.ad.rating;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.TextView;

import com.vivo.ad.color.ColorPalette;
import com.vivo.mobilead.model.bean.DownloadBean;
import com.vivo.mobilead.util.DisplayUtil;

import util.crypto.session.strings.codec.StringDecoder2;

public class RoundTextButton extends TextView implements OnClickListener, OnTouchListener {
    /**
     * Screen-relative coordinates of the last ACTION_UP; the local ones below are relative to this
     * view. A click with no preceding touch passes zeros or stale values.
     */
    private int rawX;
    private int rawY;
    private int localX;
    private int localY;

    public RoundTextButton(Context context) {
        this(context, null);
    }

    private OnButtonClickListener listener;

    public interface OnButtonClickListener {
        void onButtonClick(View view, int rawX, int rawY, int localX, int localY, DownloadBean downBean);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onButtonClick(v, rawX, rawY, localX, localY, ((DownloadBean) null).defaultBean);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the release point is kept; down and move events leave the fields unchanged.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Float pixels are truncated to int, e.g. 120.7 becomes 120.
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            localX = (int) event.getX();
            localY = (int) event.getY();
        }
        // False keeps the event unconsumed, so TextView still detects the click.
        return false;
    }

    public void setOnAWClickListener(OnButtonClickListener l) {
        this.listener = l;
    }

    public RoundTextButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
        setOnTouchListener(this);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        setTextColor(Color.WHITE);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(ColorPalette.parseColor(StringDecoder2.decode(new byte[]{}, 48)));
        // 18dp converted to pixels, e.g. 54px at density 3.0.
        gd.setCornerRadius(DisplayUtil.dp2px(context, 18.0F));

        // setBackground exists only from API 16; older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(gd);
        } else {
            setBackgroundDrawable(gd);
        }
    }


}
