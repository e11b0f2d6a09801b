package app.ads.image;

import android.content.Context;

import app.image.common.util.fetch.ImageCache;

/**
 * Loads an ad image by URL through the app's image cache; the callback is called on the main thread.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(Context context, String url, Callback callback) {
        ImageCache.getInstance().load(context, url, callback);
    }

    public interface Callback extends ImageCache.LoadCallback {
    }
}
