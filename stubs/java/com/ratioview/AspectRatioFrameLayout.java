// Stand-in for an outside aspect-ratio layout library: a FrameLayout that keeps its width to height ratio.
// Mode 1 keeps the measured width and derives the height; mode 0 keeps the height and derives the width.
package com.ratioview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AspectRatioFrameLayout extends FrameLayout {
    private float aspectRatio;
    private int aspectRatioMode = 1;

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float ratio) {
        aspectRatio = ratio;
        requestLayout();
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatioMode(int mode) {
        aspectRatioMode = mode;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            if (aspectRatioMode == 1 && MeasureSpec.getSize(widthMeasureSpec) > 0) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / aspectRatio), MeasureSpec.EXACTLY);
            } else if (aspectRatioMode == 0 && MeasureSpec.getSize(heightMeasureSpec) > 0) {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * aspectRatio), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
