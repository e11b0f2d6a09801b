package com.vivo.unionsdk.web;

import android.view.MotionEvent;
import android.view.View;

// Gives the page the focus when touched, so that its input fields get the keyboard.
public class TouchListener implements View.OnTouchListener {
    public final WebViewPage page;

    public TouchListener(WebViewPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && !v.hasFocus()) {
            v.requestFocus();
        }
        return false;
    }
}
