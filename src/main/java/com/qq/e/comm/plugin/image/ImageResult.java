/*
 * Holds at most one decoded image: each constructor sets one of bitmap and movie, or neither, and
 * leaves the other null.
 */
package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;

/**
 * A decoded image: a bitmap, a GIF movie, or nothing (preloading only).
 */
public class ImageResult {

    private final Bitmap bitmap;
    private final Movie movie;

    public ImageResult() {
        this.bitmap = null;
        this.movie = null;
    }

    public ImageResult(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.movie = null;
    }

    public ImageResult(Movie movie) {
        this.bitmap = null;
        this.movie = movie;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Movie getMovie() {
        return movie;
    }

    /**
     * A bitmap result and an empty result both report false.
     */
    public boolean isMovie() {
        return movie != null;
    }
}
