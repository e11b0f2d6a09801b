/*
 * Mutable record of an ad view's state, size and position, created for one ad id.
 */
package com.vivo.ad.model;

/**
 * Where and how an ad was shown: the view's state, size and position.
 */
public class AdDisplayInfo {
    private int status;
    private int width;
    private int height;
    private double x;
    private double y;
    private String adId;

    /**
     * The numeric fields start at 0.
     */
    public AdDisplayInfo(String adId) {
        this.adId = adId;
    }

    /**
     * x and y are doubles and are the only values set after creation.
     */
    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public int getStatus() {
        return status;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
