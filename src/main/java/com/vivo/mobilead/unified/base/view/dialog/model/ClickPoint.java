package com.vivo.mobilead.unified.base.view.dialog.model;

/**
 * Where a dialog's button was touched, in screen pixels.
 */
public class ClickPoint {
    private final int x;
    private final int y;

    public ClickPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
