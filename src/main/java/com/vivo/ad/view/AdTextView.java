/*
 * Shows an ad's action text and reports a tap as an ad click, capturing the lift point as
 * AdImageView does but passing isJump true.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.model.RequestUrls;

/**
 * An ad's action text; a tap is a click on the ad with the touch point.
 */
public class AdTextView extends TextView {
    private OnADWidgetClickListener listener;
    private int rawX;
    private int rawY;
    private int x;
    private int y;

    public AdTextView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // isJump is true here where AdImageView passes false, so the listener can tell
                    // an action-text tap from a picture tap.
                    listener.onADWidgetClick(v, rawX, rawY, x, y, true, RequestUrls.UrlType.ITEM);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The point is saved before super handles the event, because the click runs only after
        // ACTION_UP and reads these fields.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            x = (int) event.getX();
            y = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    public void setOnADWidgetClickListener(OnADWidgetClickListener listener) {
        this.listener = listener;
    }
}
