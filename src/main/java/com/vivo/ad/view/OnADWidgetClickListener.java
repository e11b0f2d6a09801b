/*
 * Receives an ad widget click with its screen and view-local touch points, whether it jumps, and
 * the url type.
 */
package com.vivo.ad.view;

import android.view.View;

import com.vivo.mobilead.model.RequestUrls;

public interface OnADWidgetClickListener {
    void onADWidgetClick(View view, int rawTouchX, int rawTouchY, int touchX, int touchY, boolean isJump,
            RequestUrls.UrlType urlType);
}
