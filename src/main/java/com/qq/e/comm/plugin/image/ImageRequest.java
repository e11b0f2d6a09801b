/*
 * Immutable carrier of a finished image load, put together with the nested Builder. Each setter
 * stores one value and returns the builder for chaining, and build copies the current values into
 * a new request.
 */
package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;

import java.io.File;

/**
 * What a load produced, handed to the listener: the image, its cache file and whether it came from the cache.
 */
public class ImageRequest {

    private final Movie movie;
    private final Bitmap bitmap;
    private final boolean fromCache;
    private final File file;

    /**
     * Values not set on the builder stay null, or false for fromCache; nothing checks that an
     * image is present.
     */
    private ImageRequest(Builder builder) {
        this.movie = builder.movie;
        this.bitmap = builder.bitmap;
        this.fromCache = builder.fromCache;
        this.file = builder.file;
    }

    public Movie getMovie() {
        return movie;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public File getFile() {
        return file;
    }

    public static class Builder {
        private Movie movie;
        private Bitmap bitmap;
        private boolean fromCache;
        private File file;

        public Builder setMovie(Movie movie) {
            this.movie = movie;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setFromCache(boolean fromCache) {
            this.fromCache = fromCache;
            return this;
        }

        public Builder setFile(File file) {
            this.file = file;
            return this;
        }

        /**
         * Later setter calls on the same builder do not change requests already built, since the
         * values are copied here.
         */
        public ImageRequest build() {
            return new ImageRequest(this);
        }
    }
}
