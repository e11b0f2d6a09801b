package com.vivo.mobilead.unified.base.virtual.widget;

import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.virtual.VirtualEventListener;

/**
 * The control layer of a video template: a tap on it is a click on the ad, reported with the touch point; it shows
 * while the video plays and hides at its end.
 */
public class VirtualControlView extends ViewBase {
    private VirtualEventListener eventListener;
    private AdItem adItem;
    private ViewBase webView;
    private String templateTag;
    private int rawX;
    private int rawY;
    private int x;
    private int y;

    public VirtualControlView(VafContext context, String name) {
        super(context, name);
        if (context != null && context.getContext() != null) {
            mNativeView = new View(context.getContext());
            mNativeView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        rawX = (int) event.getRawX();
                        rawY = (int) event.getRawY();
                        x = (int) event.getX();
                        y = (int) event.getY();
                    }
                    return false;
                }
            });
            mNativeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventListener != null && adItem != null) {
                        eventListener.onViewClick(VirtualControlView.this, isAutoDL(), getAction(), rawX, rawY, x, y);
                    }
                }
            });
        }
    }

    // the template's tag, reported with each event
    public void setTemplateTag(String tag) {
        this.templateTag = tag;
    }

    public String getTemplateTag() {
        return templateTag;
    }

    public void setEventListener(VirtualEventListener listener) {
        this.eventListener = listener;
    }

    public void bind(AdItem item, ViewBase webView) {
        this.adItem = item;
        this.webView = webView;
    }

    public void onAdEnd() {
        setVisibility(2);
        if (webView != null) {
            webView.setVisibility(2);
        }
    }

    public void onEndPageShow() {
        setVisibility(2);
    }

    public void onVideoResume() {
        setVisibility(1);
    }

    // where the last interaction (shake, twist) happened and how strong it was; none yet
    public double getInteractX() {
        return 0.0;
    }

    public double getInteractY() {
        return 0.0;
    }

    public double getInteractScale() {
        return 0.0;
    }
}
