/*
 * Shows an ad picture clipped to round corners and turns a tap into an ad click. onTouchEvent
 * saves where the finger lifted, in screen and view coordinates, and the click listener, which
 * runs after that lift, passes the point to the OnADWidgetClickListener with isJump false and the
 * ITEM url type.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.vivo.mobilead.model.RequestUrls;

import java.io.File;

/**
 * An ad's picture with round corners; a tap is a click on the ad with the touch point.
 */
public class AdImageView extends ImageView {
    private OnADWidgetClickListener listener;
    private int rawX;
    private int rawY;
    private int x;
    private int y;

    public AdImageView(Context context, final int radius) {
        super(context);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is built from the view's current size, so the corners follow any
                // resize; radius is taken as pixels.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onADWidgetClick(v, rawX, rawY, x, y, false, RequestUrls.UrlType.ITEM);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift point is kept; the click fires after ACTION_UP, so onClick reads this
        // tap's point.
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

    // the picture from its bytes, else from its file
    public void setImageData(byte[] data, File file) {
        if (data != null) {
            // Bytes win over the file. When both are null the picture stays as it was; data that
            // fails to decode gives a null bitmap, which clears it.
            setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
        } else if (file != null) {
            setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        }
    }
}
