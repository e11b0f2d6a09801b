/*
 * Plays an animated Movie in a View, stretched to the space it is measured into. onMeasure sets
 * the scale factors and the scaled size, onLayout centers that size, and onDraw uses both to draw
 * each frame. The public fields carry this state between them, and a caller must set movie and
 * playing.
 */
package com.landeza.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;

@SuppressLint("AppCompatCustomView")
public class GifView extends View {
    public Movie movie;
    public boolean playing;
    public long startTime;
    public Paint paint = new Paint();
    public float scaleX, scaleY;
    public float offsetX, offsetY;
    public int measuredWidth;
    public int measuredHeight;

    public GifView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.playing) {
            long now = SystemClock.uptimeMillis();
            // Zero marks an unstarted clock, so resetting startTime to zero restarts the animation
            // from its first frame.
            if (this.startTime == 0L) {
                this.startTime = now;
            }

            if (this.movie != null) {
                this.paint.setAntiAlias(true);
                int dur = this.movie.duration();
                if (dur == 0) {
                    dur = 1000;
                }

                // Elapsed time wraps at the duration so the animation loops: for a 2000 ms movie
                // drawn 4500 ms after start, the frame at 500 ms is shown. A zero duration falls
                // back to 1000 ms so the modulo never divides by zero.
                int relTime = (int)((now - this.startTime) % (long)dur);
                this.movie.setTime(relTime);
                if (Build.VERSION.SDK_INT >= 21) {
                    canvas.saveLayer(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight(), this.paint);
                } else {
                    canvas.saveLayer(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight(), this.paint, 31);
                }

                canvas.scale(this.scaleX, this.scaleY);
                // Offsets are in view pixels but the canvas is already scaled, so they are divided
                // by the scale to land the movie at the centered position.
                this.movie.draw(canvas, this.offsetX / this.scaleX, this.offsetY / this.scaleY);
                canvas.restore();
                // Requesting another draw on every frame keeps the animation running for as long
                // as playing stays true.
                this.invalidate();
            }

        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.offsetX = (this.getWidth() - this.measuredWidth) / 2.0F;
        this.offsetY = (this.getHeight() - this.measuredHeight) / 2.0F;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int resultW;
        int resultH;
        if (this.movie != null) {
            int w = this.movie.width();
            int h = this.movie.height();
            float scaleW = 1.0F;
            float scaleH = 1.0F;
            // Both branches below compute the spec size over the movie size, so the movie is
            // stretched or shrunk on each axis separately. A 100x50 movie in a 300x300 spec gets
            // scales 3 and 6.
            if (MeasureSpec.getMode(widthMeasureSpec) != 0) {
                int maximumW = MeasureSpec.getSize(widthMeasureSpec);
                if (w > maximumW) {
                    scaleW = (float)maximumW / (float)w;
                } else {
                    scaleW = (float)maximumW / (float)w;
                }
            }

            if (MeasureSpec.getMode(heightMeasureSpec) != 0) {
                int maximumH = MeasureSpec.getSize(heightMeasureSpec);
                if (h > maximumH) {
                    scaleH = (float)maximumH / (float)h;
                } else {
                    scaleH = (float)maximumH / (float)h;
                }
            }

            this.scaleX = scaleW;
            this.scaleY = scaleH;
            resultW = (int)((float)w * scaleW);
            this.measuredWidth = resultW;
            resultH = (int)((float)h * scaleH);
            this.measuredHeight = resultH;
        } else {
            resultW = this.getSuggestedMinimumWidth();
            resultH = this.getSuggestedMinimumHeight();
        }

        this.setMeasuredDimension(resultW, resultH);
    }
}
