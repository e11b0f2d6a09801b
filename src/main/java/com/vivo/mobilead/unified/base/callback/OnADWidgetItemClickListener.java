/*
 * Receives a widget click with its type, raw and local touch points, jump flag and URL type.
 */
package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.RequestUrls;

public interface OnADWidgetItemClickListener {
    void onADWidgetItemClick(View view, int widgetType, int rawTouchX, int rawTouchY, int touchX, int touchY,
            boolean isJump, RequestUrls.UrlType urlType);
}
