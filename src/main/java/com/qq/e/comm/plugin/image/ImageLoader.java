package com.qq.e.comm.plugin.image;

import android.widget.ImageView;

import com.qq.ads.comm.plugin.util.ThreadUtil;

/**
 * Loads an image URL into a view on the background pool.
 */
public class ImageLoader {

    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void load(String url, ImageView imageView) {
        ThreadUtil.execute(new ImageLoadTask(url, imageView, null, false, null));
    }
}
