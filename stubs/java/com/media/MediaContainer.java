// Stand-in for an outside media-container view: a FrameLayout whose height follows its width by an aspect ratio.
package com.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaContainer extends FrameLayout {
    private float aspectRatio;

    public MediaContainer(Context context) {
        super(context);
    }

    public MediaContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float ratio) {
        aspectRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (aspectRatio > 0 && width > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / aspectRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
