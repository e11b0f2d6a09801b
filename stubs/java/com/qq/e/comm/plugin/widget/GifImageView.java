// Stand-in for the outside ad SDK's GIF view: an ImageView that draws a Movie's current frame.
package com.qq.e.comm.plugin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    private Movie movie;
    private long start;

    public GifImageView(Context context) {
        super(context);
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
        this.start = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            super.onDraw(canvas);
            return;
        }
        int duration = movie.duration();
        movie.setTime(duration > 0 ? (int) ((SystemClock.uptimeMillis() - start) % duration) : 0);
        movie.draw(canvas, 0, 0);
        invalidate();
    }
}
