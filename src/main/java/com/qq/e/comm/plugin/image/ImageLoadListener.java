package com.qq.e.comm.plugin.image;

import android.widget.ImageView;

/**
 * Told when an image has loaded into its view, or why it failed (101 out of memory, 102 not decodable,
 * else the download's error code).
 */
public interface ImageLoadListener {

    void onLoadComplete(String url, ImageView imageView, ImageRequest request);

    void onLoadFailed(String url, int errorCode, Exception e);
}
