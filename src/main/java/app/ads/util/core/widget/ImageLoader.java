package app.ads.util.core.widget;

import android.graphics.Bitmap;

public class ImageLoader {

    // onResult carries a failure, onBitmap the image (null when the data was no image).
    public interface ImageCallback {
        void onResult(String url, String errMsg);

        void onBitmap(String url, Bitmap bitmap);
    }
}
