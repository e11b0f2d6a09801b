// Stand-in for an outside rounded-image library: an ImageView whose corners are clipped to a radius.
package com.rounded;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {
    private float radius;
    private final Path clip = new Path();

    public RoundedImageView(Context context) {
        super(context);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius > 0) {
            clip.reset();
            clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}
