/*
 * Holds the four edges of a template layout rectangle in pixels; each edge is set on its own and
 * stays 0 until its setter runs.
 */
package com.vivo.ad.model;

/**
 * A rectangle of a template's layout, in pixels.
 */
public class AdRect {
    private float left;
    private float top;
    private float right;
    private float bottom;

    public void setLeft(float left) {
        this.left = left;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }
}
