package app.ad.util.common.base;

import android.view.ViewGroup;

/**
 * The size a native express ad is laid out at in its renderer's group, in px or as a LayoutParams constant.
 */
public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    // The ad fills its group.
    public boolean isFullSize() {
        return width == ViewGroup.LayoutParams.MATCH_PARENT && height == ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
