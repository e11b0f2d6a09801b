/*
 * Loads a bitmap for a URL. A live copy in the in-memory LRU map is handed back at once; otherwise
 * a ThreadPools worker opens the URL and decodes the stream, stores a good bitmap in the map, and
 * answers through AdManager.post. The single instance shares the map with every caller. LruCache's
 * default size counts entries, so at most 16 bitmaps are kept and the least recently used one is
 * evicted first.
 */
package app.image.common.util.fetch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.InputStream;
import java.net.URL;

import app.worker.pool.core.executor.ThreadPools;
import app.worker.pool.core.pelrevo.AdManager;

/**
 * Fetches images by URL off the main thread, keeps the recent ones in memory and answers on the main thread.
 */
public class ImageCache {
    private static final ImageCache INSTANCE = new ImageCache();
    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(16);

    public static ImageCache getInstance() {
        return INSTANCE;
    }

    public void load(Context context, final String url, final LoadCallback callback) {
        // A null URL skips the map; the worker's new URL(null) then throws, and the caller gets
        // onError with that exception's text.
        Bitmap cached = url == null ? null : memory.get(url);
        // a caller may recycle the bitmap it was given (an ad view does at its dismiss): that one is fetched again
        if (cached != null && !cached.isRecycled()) {
            // On a hit the callback runs at once on the caller's own thread, not through
            // AdManager.post.
            callback.onLoaded(url, cached);
            return;
        }
        ThreadPools.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String error = null;
                InputStream in = null;
                try {
                    in = new URL(url).openStream();
                    bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream returns null for data it cannot decode, so a reachable URL that
                    // serves no image still ends in onError.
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
                    // Only successes are stored, so a failed URL is fetched again on the next load
                    // instead of failing from the cache.
                    memory.put(url, result);
                }
                AdManager.post(new Runnable() {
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
