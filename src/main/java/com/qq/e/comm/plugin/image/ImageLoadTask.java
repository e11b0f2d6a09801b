package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;
import android.util.LruCache;
import android.widget.ImageView;

import com.ex.wtdr.vivo.R;
import com.qq.ads.comm.plugin.util.FileCache;
import com.qq.ads.comm.plugin.util.ImageUtil;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.widget.GifImageView;
import com.qq.e.comm.plugin.net.LoadException;
import com.qq.e.comm.plugin.net.LoadOptions;
import com.qq.e.comm.plugin.net.download.DownloadTask;
import com.qq.e.comm.util.FileUtil;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public final class ImageLoadTask implements Runnable {
    private final ImageLoadListener listener;
    private final WeakReference<ImageView> viewRef;
    private final String url;
    private final File cacheFile;
    private static final ConcurrentHashMap<String, Object> locks = new ConcurrentHashMap<String, Object>();
    private static final LoadOptions loadOptions = new LoadOptions.Builder().setFlag(false).setConnectTimeout(10000).setReadTimeout(10000)
            .build();
    private final boolean preload;

    private static final LruCache<String, SoftReference<Bitmap>> bitmapCache = new LruCache<String, SoftReference<Bitmap>>(5);


    public ImageLoadTask(String url, ImageView imageView, ImageLoadListener listener, boolean preload, Bitmap placeholderBitmap) {
        this.url = url;
        applyBitmap(imageView, placeholderBitmap);
        this.viewRef = new WeakReference<ImageView>(imageView);
        this.listener = listener;
        this.cacheFile = new File(FileCache.getAppCacheDir(), FileUtil.getFileName(url));
        this.preload = preload;
    }

    @Override
    public void run() {
        waitForLock();
        if (!preload) { // 如果不是预加载，则检查内存缓存
            Bitmap cachedBitmap = getCachedBitmap();
            if (cachedBitmap != null) {
                postResult(new ImageResult(cachedBitmap), true);
                return;
            }
        }
        if (!cacheFile.exists() || !tryLoadLocal(true)) { // 本地无缓存
            locks.putIfAbsent(url, new Object());
            Object lock = locks.get(url);
            synchronized (lock) {
                try {
                    downloadFile();
                    tryLoadLocal(false);
                } catch (LoadException e) {
                    notifyError(e.getErrorCode(), e);
                } finally {
                    locks.remove(url);
                    lock.notifyAll();
                }
            }
        }
    }

    private void applyBitmap(ImageView imageView, Bitmap placeholderBitmap) {
        if (imageView != null) {
            Object tagObj = imageView.getTag(R.style.vqo);
            if (tagObj == null || tagObj.equals(url) == false) {
                imageView.setImageBitmap(placeholderBitmap);
                imageView.setTag(R.style.vqo, url);
            }
        }
    }

    /**
     * 等待别的地方（包括其他线程，其他图片）下载这同一张图片完成一些。
     */
    private void waitForLock() {
        Object lock = locks.get(url);
        if (lock != null) {
            synchronized (lock) {
                lock = locks.get(url);
                if (lock != null) {
                    try {
                        lock.wait(5000);
                    } catch (InterruptedException e) {

                    }
                }
            }
        }
    }

    private Bitmap getCachedBitmap() {
        String key = buildCacheKey();
        SoftReference<Bitmap> bitmapRef = bitmapCache.get(key);
        Bitmap bitmap = null;
        if (bitmapRef != null) {
            bitmap = bitmapRef.get();
        }
        if (bitmap == null || bitmap.isRecycled()) {
            bitmapCache.remove(key);
            bitmap = null;
        }
        return bitmap;
    }

    private String buildCacheKey() {
        ImageUtil.SizeInfo sizeInfo = ImageUtil.calculateTargetSize(viewRef.get(), 0, 0);
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(url);
        keyBuilder.append("_");
        keyBuilder.append(sizeInfo.getWidth());
        keyBuilder.append("_");
        keyBuilder.append(sizeInfo.getHeight());
        return keyBuilder.toString();
    }

    private void postResult(final ImageResult result, final boolean isPreload) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageView imageView = viewRef.get();
                showDrawable(imageView, result);
                if (listener != null) {
                    ImageRequest request = new ImageRequest.Builder()
                            .setMovie(result.getMovie())
                            .setBitmap(result.getBitmap())
                            .setFromCache(isPreload)
                            .setFile(cacheFile)
                            .build();
                    listener.onLoadComplete(url, imageView, request);
                }
            }
        });
    }

    /**
     * 解码本地文件并回调结果；解码失败且需删除文件时返回false
     */
    private boolean tryLoadLocal(boolean delFileIfFail) {
        if (preload) { // 如果仅为预加载，则不需要解码
            ImageResult result = new ImageResult();
            postResult(result, delFileIfFail);
        } else { // 不是预加载，则需解码本地图片
            try {
                ImageResult result = decodeDrawable();
                if (result != null) {
                    postResult(result, delFileIfFail);
                } else { // 无法decode
                    if (delFileIfFail) {
                        cacheFile.delete();
                        return false;
                    } else {
                        notifyError(102, new Exception("DecodeFailed"));
                    }
                }
            } catch (OutOfMemoryError e) {
                notifyError(101, new Exception(e));
            } catch (Exception e) {
                notifyError(102, new Exception("DecodeFailed"));
            }
        }
        return true;
    }

    private void downloadFile() throws LoadException {
        DownloadTask task = new DownloadTask(url, cacheFile, 1, loadOptions);
        EventReporter.reportEvent(1402201, null);
        boolean downloaded = task.execute();
        if (!downloaded) {
            ReportParams rp = new ReportParams();
            rp.put("", url);
            EventReporter.reportEventParams(1402202, null, task.getErrorCode(), rp);
            throw new LoadException(task.getErrorCode(), task.getErrorMessage());
        }
    }

    private void notifyError(final int errorType, final Exception e) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadFailed(url, errorType, e);
                }
            }
        });
    }

    private ImageResult decodeDrawable() throws OutOfMemoryError {
        Movie movie = ImageUtil.decodeMovie(cacheFile);
        if (movie != null) { // GIF 图像
            return new ImageResult(movie);
        } else {
            Bitmap bitmap = ImageUtil.decodeFileForView(cacheFile, viewRef.get());
            if (bitmap != null) {
                bitmapCache.put(buildCacheKey(), new SoftReference<Bitmap>(bitmap));
                return new ImageResult(bitmap);
            } else {
                return null;
            }
        }
    }

    /**
     * 必须在UI线程中执行，因为可能直接修改ImageView
     */
    private void showDrawable(ImageView imageView, ImageResult imageResult) {
        if (imageView != null) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (imageResult.isMovie() && imageView instanceof GifImageView) {
                GifImageView gifImageView = (GifImageView) imageView;
                gifImageView.setMovie(imageResult.getMovie());
            } else {
                if (imageResult.getBitmap() != null) {
                    Object tagObj = imageView.getTag(R.style.vqo);
                    if (tagObj != null && tagObj.equals(url)) {
                        imageView.setImageBitmap(imageResult.getBitmap());
                    }
                }
            }
        }
    }

}
