package com.vivo.ad.model;

/**
 * The size of the screen area ads are shown in, in pixels.
 */
public class AdDimension {
    private final int width;
    private final int height;

    public AdDimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
