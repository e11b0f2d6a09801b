/*
 * An image view that loads its bitmap from app assets when constructed and requests input focus on
 * each touch. Every constructor funnels into the three-argument one, so init runs once per
 * instance.
 */
package com.vivo.ad.rating;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;

import com.vivo.mobilead.util.AssetUtils;

import util.crypto.session.strings.codec.StringDecoder;

public class FocusableImageView extends ImageView implements OnTouchListener {

    public FocusableImageView(Context context) {
        this(context, null);
    }

    /**
     * Runs after super in the three-argument constructor. Focusable-in-touch-mode is what lets
     * requestFocus succeed from a touch.
     */
    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        setImageBitmap(AssetUtils.getBitmap(getContext(), StringDecoder.decode(new byte[]{}, 99)));
        setOnTouchListener(this);
        setFocusableInTouchMode(true);
        setFocusable(true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        requestFocus();
        // Returning false leaves the event unconsumed, so normal click handling still runs.
        return false;
    }

    public FocusableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
