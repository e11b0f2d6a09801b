/*
 * Downloads images by URL, keeps the bytes in app-private files, and hands decoded bitmaps to
 * listeners. fetch is the entry point: a key whose stored file still decodes is served by
 * getFromCache, a key whose download is in flight only adds its listener to pendingListeners, and
 * any other key is queued on the shared OkHttp client. A response is measured, then either
 * subsampled and recompressed through compress or written unchanged by writeToDisk; both record
 * key to file path in pathCache. notifySuccess and notifyError drain the key's listener set on the
 * main thread and drop the key, so a later fetch starts over.
 */
package app.sdk.core.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.ad.core.impl.config.Singleton;
import app.worker.pool.core.executor.CallbackTask;
import app.worker.pool.core.executor.ThreadPools;
import app.pelrevo.HashUtil;
import app.pelrevo.LogHelper;
import app.pelrevo.MainThread;
import app.text.codec.common.strings.StringDecoder2;
import app.text.codec.common.strings.StringDecoder3;

/**
 * includes:图片加载工具类
 *
 */
public class StringDecoder extends Singleton {

    /**
     * LruCache's default sizeOf counts each entry as 1, so this caps pathCache at 500 keys, not
     * bytes.
     */
    private static final int CACHE_SIZE = 500;

    public OkHttpClient client = new OkHttpClient();

    /**
     * A key being present marks its download as in flight; notifySuccess and notifyError act only
     * on keys found here and remove them when done.
     */
    public ConcurrentHashMap<String,Set<EventMonitorListener>> pendingListeners  = new ConcurrentHashMap<>();

    /**
     * Maps the caller's key to the absolute path of its stored file. Evicting an entry drops only
     * the mapping; the file stays until ensureDir clears the directory.
     */
    public LruCache<String,String> pathCache = new LruCache<>(CACHE_SIZE);

    /**
     * Instances are obtained through getInstance, which asks Singleton for the instance registered
     * under this class.
     */
    @Deprecated
    public StringDecoder() {
        new LruCache<>(CACHE_SIZE);
    }

    /**
     * 是否存在网络缓存图片
     */
    public final boolean isCached(String key) {
        // Decodes the whole file just to test it, so a file that was deleted or no longer decodes
        // makes fetch download the image again.
        return pathCache.get(key) != null && BitmapFactory.decodeFile(pathCache.get(key)) != null;
    }

    /**
     * 从本地缓存取得对象
     *
     * @param key
     * @param listener
     */
    public final void getFromCache(final String key, final EventMonitorListener listener) {
        LruCache<String,String> cache = pathCache;
        // With no recorded path the error goes to the listener at once, on the caller's thread.
        if(cache!=null && cache.get(key)!=null){

            ThreadPools.getInstance().execute(new CallbackTask() {
                @Override
                public void execute() {
                    // The check and decode run on a pool thread; only the success callback is
                    // posted to the main thread, while both error callbacks below run on that pool
                    // thread.
                    if (new File(pathCache.get(key)).exists()) {
                        try{
                            LogHelper.log(StringDecoder2.decode(new byte[]{}, 147),
                                    StringDecoder3.decode(new byte[]{}, 187) + pathCache.get(key));
                            final Bitmap bitmap = BitmapFactory.decodeFile(pathCache.get(key));
                            LogHelper.log(StringDecoder2.decode(new byte[]{}, 62),
                                    StringDecoder2.decode(new byte[]{}, 230) + (bitmap == null));
                            // When the file exists but decodes to null, neither callback is
                            // called.
                            if(bitmap!=null){
                                LogHelper.log(StringDecoder3.decode(new byte[]{}, 196),
                                        StringDecoder3.decode(new byte[]{}, 162) + bitmap.getByteCount()
                                                + StringDecoder3.decode(new byte[]{}, 142) + formatSize(bitmap.getByteCount()));
                                // This listener was never put in pendingListeners, so it gets the
                                // decoded bitmap itself, with no RGB_565 copy and no recycling.
                                MainThread.getHandler()
                                        .post(new Runnable() {
                                            @Override
                                            public void run() {
                                                try{
                                                    listener.onSuccess(key,bitmap);
                                                }catch (Throwable e){
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                            }
                        }catch (Throwable e){
                            listener.onError(key, StringDecoder3.decode(new byte[]{}, 165));
                            e.printStackTrace();
                        }
                    } else {
                        listener.onError(key, StringDecoder2.decode(new byte[]{}, 155));
                    }
                }
            });
        }else{
            listener.onError(key, StringDecoder3.decode(new byte[]{}, 156));
        }
    }

    public static StringDecoder getInstance() {
        return (StringDecoder) getInstance(StringDecoder.class);
    }

    /**
     * 加载图片
     *
     * @param context
     * @param url           图片地址
     * @param scale
     * @param listener
     */
    public void loadScaled(Context context, String url, final int scale, EventMonitorListener listener) {

        // Goes straight to fetch, so the result is the same as calling fetch with the url as key.
        fetch(context, url, listener);
    }

    /**
     * 图片顺序为：本地&&网络->队列[含有,push(key,listener)]-->网络获取
     *
     * @param context
     * @param key
     * @param listener
     */
    public void fetch(final Context context, final String key, final EventMonitorListener listener) {

        String requestUrl = key;

        // Order of checks: stored file first, then joining an in-flight download, and only then a
        // new request.
        if (isCached(key)) {

            LogHelper.log(StringDecoder3.decode(new byte[]{}, 106), StringDecoder2.decode(new byte[]{}, 56) + key);
            getFromCache(key, listener);

        } else if (pendingListeners.containsKey(key)) {

            LogHelper.log(StringDecoder3.decode(new byte[]{}, 103), StringDecoder3.decode(new byte[]{}, 54) + key);
            Set<EventMonitorListener> set = pendingListeners.get(key);

            // containsKey and get are separate calls, so the entry can be removed in between; a
            // fresh set is created then.
            if (set == null) {
                set = new HashSet<>();
                pendingListeners.put(key, set);
            }

            // Joining the set lets one download serve every caller of the key; as a set, the same
            // listener object is stored once.
            set.add(listener);
        } else {
            try {
                // lastIndexOf returns -1 when the separator is absent, so adding 1 gives 0 and the
                // test below leaves the URL unchanged. If the separator sits at index 10, the tail
                // taken starts at 11.
                int indexOfSlash = key.lastIndexOf(StringDecoder2.decode(new byte[]{}, 4)) + 1;
                if (indexOfSlash > 0) {

                    String extension = key.substring(indexOfSlash);
                    String replacementString = extension;

                    // Only the last segment is encoded, and only when needsEncoding's pattern
                    // finds a match in it; the prefix is kept as written.
                    if (needsEncoding(extension)) {
                        replacementString = URLEncoder.encode(extension, StringDecoder2.decode(new byte[]{}, 72));

                    }
                    // requestUrl is used only for the HTTP request; the unmodified key stays the
                    // identity for pathCache, pendingListeners and the file name.
                    requestUrl = key.substring(0, indexOfSlash)
                            + replacementString;
                }

                final Request request = new Request.Builder()
                        .get()
                        .url(requestUrl)
                        .build();

                LogHelper.log(StringDecoder3.decode(new byte[]{}, 140), StringDecoder3.decode(new byte[]{}, 193) + key);
                LogHelper.log(StringDecoder2.decode(new byte[]{}, 54), StringDecoder2.decode(new byte[]{}, 224) + requestUrl);

                Set<EventMonitorListener> set = new HashSet<>();
                set.add(listener);
                // The set must be registered before enqueue, because the notify methods ignore
                // keys that are not in pendingListeners.
                pendingListeners.put(key, set);

                // enqueue runs onFailure and onResponse on OkHttp's own threads, which is why the
                // notify methods post to the main thread.
                client.newCall(request).enqueue(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {

                        notifyError(key, StringDecoder3.decode(new byte[]{}, 77) + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response){

                        try{
                            // The whole body is held in memory, since it is decoded twice from the
                            // same array.
                            byte[] bytes = response.body().bytes();
                            //inJustDecodeBounds = true，来获得图片的大小，并不把它加载到内存当中
                            BitmapFactory.Options options = new BitmapFactory.Options();

                            // A bounds-only decode fills outWidth and outHeight without allocating
                            // pixels, which dispatch needs.
                            options.inJustDecodeBounds = true;
                            ByteArrayInputStream is = new ByteArrayInputStream(bytes);
                            BitmapFactory.decodeStream(is, null, options);//取得宽、高
                            is.close();

                            // 80 << 10 is 81,920 bytes, used as the size threshold here and in
                            // compress.
                            int limitLength = 80 << 10;

                            // Integer division: under 81,920 bytes gives -1, 81,920 to 163,839
                            // gives 0, and 300,000 bytes gives 3 - 1 = 2.
                            int scale = bytes.length / limitLength - 1;
                            // No edge limit and a budget of 256 << 10 = 262,144 pixels. A
                            // 2000x1500 image gives ceil(sqrt(3,000,000 / 262,144)) = 4, which
                            // dispatch keeps as 4.
                            int factor = dispatch(options,-1, 256 << 10);
                            options.inSampleSize = factor;
                            // Subsampling by the factor cuts pixel count by factor squared, so the
                            // byte estimate is scaled the same way: 300,000 bytes with factor 2
                            // gives 75,000 / 81,920 - 1 = -1.
                            if (factor > 1)
                                scale = (bytes.length / (factor * factor)) / limitLength - 1;

                            LogHelper.log(StringDecoder2.decode(new byte[]{}, 164),
                                    StringDecoder2.decode(new byte[]{}, 142) + formatSize(bytes.length));
                            if(scale>1){
                                LogHelper.log(StringDecoder2.decode(new byte[]{}, 10),
                                        StringDecoder2.decode(new byte[]{}, 132) + options.inSampleSize);
                            }
                            // 设置为 false 来加载图片到内存
                            options.inJustDecodeBounds = false;

                            // Images that need subsampling or are estimated at 80 KB or more are
                            // decoded and recompressed; smaller images within the pixel budget are
                            // stored as downloaded.
                            if(factor>=2||scale>=0){
                                is = new ByteArrayInputStream(bytes);
                                Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
                                is.close();

                                if (bitmap != null) {
                                    LogHelper.log(StringDecoder2.decode(new byte[]{}, 143),
                                            StringDecoder2.decode(new byte[]{}, 248));
                                    // compress writes the file and records its path; the bitmap
                                    // passed on here is the one decoded above, which notifySuccess
                                    // recycles after copying.
                                    compress(context, 90, key, bitmap);
                                    if (bitmap != null) {
                                        notifySuccess(key, bitmap);
                                        return;
                                    }
                                }
                            }else{
                                LogHelper.log(StringDecoder3.decode(new byte[]{}, 59),
                                        StringDecoder3.decode(new byte[]{}, 19));
                                // If this write fails it is only logged and no path is stored, so
                                // new File(null) below throws and the catch reports an error.
                                writeToDisk(context, key, bytes);

                                LogHelper.log(StringDecoder3.decode(new byte[]{}, 171),
                                        StringDecoder2.decode(new byte[]{}, 171) + pathCache.get(key));
                                File file = new File(pathCache.get(key));
                                LogHelper.log(StringDecoder3.decode(new byte[]{}, 210),
                                        file.exists() + StringDecoder2.decode(new byte[]{}, 187) + pathCache.get(key)
                                                + StringDecoder3.decode(new byte[]{}, 132) + file.getTotalSpace());
                                if(BitmapFactory.decodeFile(pathCache.get(key))==null) {
                                    LogHelper.log(StringDecoder2.decode(new byte[]{}, 246),
                                            StringDecoder3.decode(new byte[]{}, 106));
                                    decodeBitmap(bytes);
                                }

                                is = new ByteArrayInputStream(bytes);
                                // The listeners' bitmap is decoded from memory, not from the
                                // stored file; decodeBitmap with explicit options is the fallback.
                                Bitmap bitmap = BitmapFactory.decodeStream(is);
                                is.close();

                                if (bitmap != null) {
                                    notifySuccess(key,
                                            bitmap);

                                    return;
                                }

                                bitmap = decodeBitmap(bytes);

                                if (bitmap != null) {
                                    notifySuccess(key,
                                            bitmap);

                                    return;
                                }
                            }

                            // Reached when every decode attempt in either branch returned null.
                            notifyError(key, StringDecoder3.decode(new byte[]{}, 105));
                        }catch (Throwable e){
                            e.printStackTrace();
                            notifyError(key, StringDecoder2.decode(new byte[]{}, 160) + e.getMessage());
                        }

                    }
                });
            } catch (Throwable throwable) {
                // Catches failures while building the request, such as a URL OkHttp rejects. These
                // occur before the listener set is registered, so notifyError finds no pending key
                // for them.
                notifyError(key, StringDecoder2.decode(new byte[]{}, 99) + throwable.getMessage());
            }
        }
    }

    /**
     * Each listener gets its own mutable RGB_565 copy, so listeners own what they receive and the
     * shared source can be recycled afterwards.
     */
    public final void notifySuccess(String key, Bitmap bitmap) {
        if (pendingListeners.containsKey(key)) {
            MainThread.getHandler()
                    .post(() -> {
                        Set<EventMonitorListener> set = pendingListeners.get(key);
                        if (set != null && set.size() > 0) {
                            for (EventMonitorListener monitor : set) {
                                try {
                                    // Converting to RGB_565 drops any alpha channel; a null copy
                                    // is reported to that listener alone as an error.
                                    final Bitmap output = bitmap.copy(Bitmap.Config.RGB_565, true);// 复制一份 RGB_565 位图
                                    if (output != null) {
                                        monitor.onSuccess(key, output);
                                    } else {
                                        monitor.onError(key, StringDecoder3.decode(new byte[]{}, 41));
                                    }
                                } catch (Exception e) {
                                    // Exceptions thrown by onSuccess are caught too and turned
                                    // into onError for the same listener, so later listeners are
                                    // still served.
                                    monitor.onError(key, StringDecoder3.decode(new byte[]{}, 250));
                                }
                            }
                            set.clear();
                            // Recycling happens only after every copy is made, and only when the
                            // set had listeners.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        }

                        // Clearing the in-flight marker means a later fetch for this key checks
                        // the file cache or downloads anew.
                        removePending(key);
                    });
        }
    }

    /**
     * Same drain-and-remove on the main thread as notifySuccess, without a bitmap.
     */
    public final void notifyError(String key, String message) {
        if (pendingListeners.containsKey(key)) {
            MainThread.getHandler()
                    .post(() -> {
                        Set<EventMonitorListener> set = pendingListeners.get(key);
                        if (set != null && set.size() > 0) {
                            for (EventMonitorListener monitor : set) {
                                monitor.onError(key, message);
                            }
                            set.clear();
                        }

                        removePending(key);
                    });
        }
    }

    public final void removePending(String key) {
        pendingListeners.remove(key);
    }

    public void loadThumbnail(final Context context, final String key, final EventMonitorListener listener) {

        // The 2 reaches loadScaled, which goes straight to fetch, so this loads the same bitmap as
        // fetch.
        loadScaled(context, key, 2, listener);
    }

    public boolean needsEncoding(String text) {

        // The pattern is compiled on each call; find succeeds on a match anywhere in the text, not
        // only on a full match.
        Pattern pattern = Pattern.compile(StringDecoder3.decode(new byte[]{}, 124));

        return pattern.matcher(text).find();

    }

    public final void writeToDisk(Context context, String key, byte[] bytes) {

        // getDir creates the named private directory if needed and returns it.
        File internalDir = context.getDir(StringDecoder2.decode(new byte[]{}, 71), Context.MODE_PRIVATE);

        // Because ensureDir wipes the directory whenever pathCache is empty, the first write after
        // a new instance starts deletes files stored earlier.
        ensureDir(internalDir);

        try {

            // The file name is the hash of the key, so storing the same key again overwrites the
            // same file.
            String encode = HashUtil.hash(key);

            File file = new File(internalDir.getAbsolutePath(), encode);

            LogHelper.log(StringDecoder3.decode(new byte[]{}, 19),
                    StringDecoder2.decode(new byte[]{}, 168) + file.getAbsolutePath());

            FileOutputStream outputStream = new FileOutputStream(file);

            outputStream.write(bytes);
            LogHelper.log(StringDecoder3.decode(new byte[]{}, 220),
                    StringDecoder2.decode(new byte[]{}, 71) + formatSize(file.length()));

            outputStream.flush();
            outputStream.close();

            // The path is recorded only after the write and close succeed; on IOException
            // pathCache is left unchanged.
            pathCache.put(key, file.getAbsolutePath());

        } catch (IOException e) {

            String message = StringDecoder3.decode(new byte[]{}, 134) + e.getMessage();
            LogHelper.log(StringDecoder3.decode(new byte[]{}, 180),message);

        }
    }

    /**
     * 检查目录状态，内存缓存为空时，删除已存在文件
     *
     * @param internalDir
     */
    public final void ensureDir(File internalDir) {

        if (!internalDir.exists()) {
            internalDir.mkdirs();
        } else {

            // An empty pathCache means no stored file is reachable by key, so leftover files are
            // deleted.
            if (pathCache.size() == 0) {
                File files[] = internalDir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files)
                        file.delete();
                }
            }
        }
    }

    /**
     * Full-size decode with inSampleSize 1. The SoftReference is read right away, so the call
     * returns the decoded bitmap, or null when the bytes do not decode.
     */
    public static Bitmap decodeBitmap(byte[] bytes) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        InputStream is = new ByteArrayInputStream(bytes);

        //当软引用未被回收时，转换为java对象返回
        Bitmap refBitmap = new SoftReference<>(BitmapFactory.decodeStream(is, null, options)).get();
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return refBitmap;
    }


    /**
     * Encodes opaque bitmaps as JPEG and bitmaps with alpha as PNG, always writes the result
     * through writeToDisk, and returns the bitmap, which the PNG branch may replace with a
     * subsampled one.
     */
    public final Bitmap compress(Context context, int quality, String key, Bitmap bitmap) {
        try {

            Bitmap.CompressFormat format;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            if (!bitmap.hasAlpha()) {

                LogHelper.log(StringDecoder2.decode(new byte[]{}, 134), StringDecoder2.decode(new byte[]{}, 40));
                format = Bitmap.CompressFormat.JPEG;

                //质量压缩，quality 为 90 时至少压缩一次
                while (baos.toByteArray().length > 80 << 10 && quality > 5 ||
                        quality == 90) {
                    // The loop runs only when it is entered with quality 90, and then at least
                    // once; after that it repeats while the output is over 81,920 bytes and
                    // quality is above 5. Qualities tried are 90, 85, and so on down to 10 at
                    // lowest, for example 90 gives 200 KB, 85 gives 150 KB, and so on until one
                    // fits.
                    baos.reset();
                    bitmap.compress(format, quality, baos);//这里压缩options%，把压缩后的数据存放到baos中
                    quality -= 5;
                }
            } else {
                LogHelper.log(StringDecoder3.decode(new byte[]{}, 169), StringDecoder3.decode(new byte[]{}, 132));
                format = Bitmap.CompressFormat.PNG;

                // PNG is lossless and ignores the quality value, so size can only drop by
                // subsampling below.
                bitmap.compress(format, quality, baos);//这里压缩options%，把压缩后的数据存放到baos中

                if (baos.toByteArray().length > 80 << 10) {
                    LogHelper.log(StringDecoder3.decode(new byte[]{}, 29),
                            StringDecoder2.decode(new byte[]{}, 30) + formatSize(baos.toByteArray().length));

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;//只解析图片边沿，获取宽高

                    InputStream is = new ByteArrayInputStream(baos.toByteArray());//把ByteArrayOutputStream 转ByteArrayInputStream
                    BitmapFactory.decodeStream(is, null, options);

                    // Budget here is 256 << 8 = 65,536 pixels: 1024x768 gives ceil(sqrt(786,432 /
                    // 65,536)) = 4, so width and height shrink by 4.
                    options.inSampleSize = dispatch(options,-1, 256 << 8);

                    options.inJustDecodeBounds = false;
                    // RGB_565 drops alpha even though the output stays PNG.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;        //采用 RGB_565 减少内存占用

                    is = new ByteArrayInputStream(baos.toByteArray());
                    // If this decode returns null, the next line throws; the catch below takes
                    // only IOException, so the exception reaches onResponse's catch.
                    bitmap = BitmapFactory.decodeStream(is, null, options);
                    baos.reset();
                    bitmap.compress(format, quality, baos);
                }
            }

            // Both branches store their encoded bytes under the key, replacing any earlier file
            // for it.
            writeToDisk(context, key, baos.toByteArray());
            baos.close();
        } catch (IOException ignore) {

            ignore.printStackTrace();
        }
        return bitmap;
    }

    
    /**
     * 格式化单位
     * @param size
     * @return
     */
    public static String formatSize(long size){
        DecimalFormat df = new DecimalFormat(StringDecoder2.decode(new byte[]{}, 131));
        String fileSizeString = StringDecoder3.decode(new byte[]{}, 74);
        // Zero returns the fixed string without formatting.
        if(size == 0){
            return fileSizeString;
        }
        // Binary units: 1024, 1024 squared and 1024 cubed. 1536 gives 1536 / 1024 = 1.5 passed to
        // the formatter plus the second unit suffix; negative sizes fall into the first branch.
        if (size < 1024) {
            fileSizeString = df.format((double) size) + StringDecoder3.decode(new byte[]{}, 222);
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + StringDecoder3.decode(new byte[]{}, 61);
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + StringDecoder3.decode(new byte[]{}, 87);
        } else {
            fileSizeString = df.format((double) size / 1073741824) + StringDecoder2.decode(new byte[]{}, 42);
        }
        return fileSizeString;
    }

    /**
     * For downloads both callbacks run on the main thread; getFromCache may call onError on a pool
     * thread or the caller's thread.
     */
    public static interface EventMonitorListener {

        void onSuccess(String key, Bitmap bitmap);

        void onError(String key, String message);
    }


    /**
     * lowerBound comes from the pixel budget and upperBound from the edge limit; -1 disables
     * either. With an edge limit the result is the larger bound; without one it is lowerBound. A
     * 4000x3000 image with 262,144 pixels gives ceil(sqrt(45.78)) = 7. When the bounds decode
     * failed, outWidth and outHeight are 0, so lowerBound is 0 and dispatch turns that into 1.
     */
    public static int calcSampleSize(BitmapFactory.Options options, int MAX_EDGE, int MAX_PIXEL) {

        final double width = options.outWidth;
        final double height = options.outHeight;

        int lowerBound;
        if (MAX_PIXEL == -1)
            lowerBound = 1;
        else
            lowerBound = (int) Math.ceil(Math.sqrt((width * height) / MAX_PIXEL));

        int upperBound;
        if (MAX_EDGE == -1)
            upperBound = 128;
        else
            upperBound = (int) Math.min(Math.floor(width / MAX_EDGE), Math.floor(height / MAX_EDGE));

        if (upperBound < lowerBound)
            return lowerBound;
        if (MAX_PIXEL == -1 && MAX_EDGE == -1)
            return 1;
        if (MAX_EDGE == -1)
            return lowerBound;
        return upperBound;
    }

    /**
     * Results up to 8 are rounded up to a power of two (3 to 4, 7 to 8); larger ones are rounded
     * up to a multiple of 8 (9 to 16, 45 to 48).
     */
    public static int dispatch(BitmapFactory.Options options, int MAX_EDGE, int MAX_PIXEL) {

        int initialSize = calcSampleSize(options, MAX_EDGE, MAX_PIXEL);

        int roundedSize;
        if (initialSize <= 8) {
            // 向上取到 2 的幂
            roundedSize = 1;
            while (roundedSize < initialSize)
                roundedSize <<= 1;
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }
}
