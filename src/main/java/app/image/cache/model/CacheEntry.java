/*
 * Carries one loaded ad: the request, image URL list and placement are fixed when it is built,
 * while the bitmap starts null and is set once fetched through setBitmap. The list is stored as
 * passed, so any change the caller later makes to it shows through getImageUrls.
 */
package app.image.cache.model;

import android.graphics.Bitmap;

import java.util.List;

import app.image.cache.ad.AdRequest;

/**
 * A loaded ad kept for its request: its image URLs and, once fetched, its image.
 */
public class CacheEntry {
    private final AdRequest request;
    private final List<String> imageUrls;
    private final String placement;
    private Bitmap bitmap;
    private Bitmap fallback;
    private String errorMessage;

    public CacheEntry(AdRequest request, List<String> imageUrls, String placement) {
        this.request = request;
        this.imageUrls = imageUrls;
        this.placement = placement;
    }

    public AdRequest getRequest() {
        return request;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getPlacement() {
        return placement;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getFallback() {
        return fallback;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
