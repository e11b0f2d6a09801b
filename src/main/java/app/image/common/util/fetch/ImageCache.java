package app.image.common.util.fetch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches images by URL off the main thread, keeps the recent ones in memory and answers on the main thread.
 */
public class ImageCache {
    private static final ImageCache INSTANCE = new ImageCache();
    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(16);
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ImageCache getInstance() {
        return INSTANCE;
    }

    public void load(Context context, final String url, final LoadCallback callback) {
        Bitmap cached = url == null ? null : memory.get(url);
        if (cached != null) {
            callback.onLoaded(url, cached);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String error = null;
                InputStream in = null;
                try {
                    in = new URL(url).openStream();
                    bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) {
                        error = "not an image";
                    }
                } catch (Exception e) {
                    error = e.toString();
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
                final Bitmap result = bitmap;
                final String message = error;
                if (result != null) {
                    memory.put(url, result);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onLoaded(url, result);
                        } else {
                            callback.onError(url, message);
                        }
                    }
                });
            }
        });
    }

    public interface LoadCallback {
        void onLoaded(String url, Bitmap bitmap);

        void onError(String url, String error);
    }
}
