package app.ad.support.common.image;

import android.graphics.Bitmap;

/**
 * The full-screen template's image fetch: its answer (the fetch itself is the app's image cache, through BannerView).
 */
public class ImageFetcher {

    public interface FetchCallback {
        void onImage(String url, Bitmap bitmap);

        void onError(String url, String error);
    }
}
