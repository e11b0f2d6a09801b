// Stand-in for an outside ad-container view: a LinearLayout whose height follows its width by a ratio (set through
// setPulseSize).
package com.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AdContainerLayout extends LinearLayout {
    private float ratio;

    public AdContainerLayout(Context context) {
        super(context);
    }

    public AdContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPulseSize(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (ratio > 0 && width > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
