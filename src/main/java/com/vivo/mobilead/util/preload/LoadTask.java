/*
 * A Callable that downloads the resource for its builder's key when MultiLevelCache's first level
 * lacks it, then reads the result back from MultiLevelCache. It reads a bitmap, a File or bytes
 * depending on the key suffix and the SDK level. Callbacks from several requesters collect in one
 * list. Each notify method dispatches every non-null callback on TaskExecutor and then clears the
 * list, so a callback is not notified twice by the same task.
 */
package com.vivo.mobilead.util.preload;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache2.MultiLevelCache;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.request.CachedRequest;
import com.vivo.mobilead.request.HttpTask;
import com.vivo.mobilead.request.RequestException;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.resource.preload.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import CyreTra.util.crypto.Session.decoder.StringDecoder;
import CyreTra.util.crypto.Session.decoder.StringDecoder3;

public class LoadTask implements Callable<LoadResult> {
    /**
     * The builder supplies the key, read through Builder.getKey on each use, and the initial
     * callback.
     */
    public Builder owner;
    /**
     * A Vector, so adds arriving from other threads are synchronized.
     */
    public  List<LoadCallback> callbacks;

    /**
     * The builder's callback is added only when it is non-null.
     */
    public LoadTask(Builder builder){
        owner = builder;
        callbacks = new Vector<>();
        if (Builder.getCallback(builder) != null){
            callbacks.add(Builder.getCallback(builder));
        }
    }
    /**
     * Null is accepted here; the notify loops skip null entries.
     */
    public void addCallback(LoadCallback callback) {
        callbacks.add(callback);
    }
    /**
     * The bitmap may be null if the cache read found nothing. If dispatching throws, the exception
     * is logged and the list is not cleared.
     */
    public void notifyBitmap( Bitmap bitmap) {
        try {
            for(LoadCallback callback : callbacks){
                if(callback!=null){
                    dispatch(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onBitmapLoaded(Builder.getKey(LoadTask.this.owner), bitmap);
                        }
                    });
                }
            }


            callbacks.clear();
        }catch (Exception e){
            String message = e.getMessage();
            LogUtil.error(StringDecoder3.INSTANCE(new byte[]{},9), message);
        }
    }

    @Override
    public LoadResult call() {
        boolean loadAsFile ;
        boolean hasCache ;
        LoadResult loadResult = null;
        String url = Builder.getKey(this.owner);
        // A null or empty url, or one without the suffix, is read back as a bitmap.
        if (TextUtils.isEmpty(url) || !url.endsWith(StringDecoder3.INSTANCE(new byte[]{},245)))  {
            loadAsFile = false;
        }else{
            loadAsFile = true;
        }
        // When containsFirst reports the url, the network step is skipped and the read below goes
        // straight to the cache.
        hasCache =  MultiLevelCache.getInstance().containsFirst(url);
        loadResult = new LoadResult();
        if(!hasCache){
            CachedRequest request = new CachedRequest(url,null);
            HttpTask task = new HttpTask(request);

            Object request2;
            try {
                request2 = task.executeWithRetry(1);
            } catch(RequestException e){
                String errorMsg = StringDecoder3.INSTANCE(new byte[]{},145)+e.getMessage();
                LogUtil.error(StringDecoder3.INSTANCE(new byte[]{},109), errorMsg);
                loadResult.error = new VivoAdError(StringDecoder3.INSTANCE(new byte[]{},108), 40214);
                return loadResult;
            }

            // Only a Response2 is checked for failure; any other returned object is treated as
            // success.
            if (request2 instanceof CachedRequest.Response2) {
                CachedRequest.Response2 result = (CachedRequest.Response2) request2;
                if (result.success == false) {
                    loadResult.error = new VivoAdError(StringDecoder3.INSTANCE(new byte[]{},45), 40214);
                    return loadResult;
                }
            }

        }

        // After a successful request the data is read from MultiLevelCache, not from the response
        // object.
        if(!loadAsFile){
            MultiLevelCache cache = MultiLevelCache.getInstance();
            Bitmap bm = cache.getBitmap(url);
            loadResult.bitmap = bm;
        }else {
            if (Build.VERSION.SDK_INT >= 28) {
                MultiLevelCache cache = MultiLevelCache.getInstance();
                File file = cache.getFile(url);
                loadResult.file = file;
            }else{

                MultiLevelCache cache = MultiLevelCache.getInstance();

                byte[] data = cache.getBytes(url);

                loadResult.bytes = data;
            }


        }

        // error stays null even when the cache read returned nothing, so callers can see success
        // with null data.
        return loadResult;
    }

    /**
     * Each callback receives both values; which one is non-null follows the SDK branch in call.
     */
    public void notifyFile(final byte[] array, final File file) {
        try {
            for(LoadCallback callback : callbacks){
                if(callback!=null){
                    dispatch(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onFileLoaded(Builder.getKey(LoadTask.this.owner), array, file);
                        }
                    });
                }
            }
            callbacks.clear();
        }catch (Exception e){
            String message = e.getMessage();
            LogUtil.error(StringDecoder.timer(new byte[]{},161), message);
        }
    }

    /**
     * Unlike the other notify methods, this one has no try/catch, so an exception from dispatch
     * propagates to the caller.
     */
    public void notifyError(final VivoAdError error) {
        for(final LoadCallback callback : callbacks){
            if(callback!=null){
                dispatch(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        callback.onError(error);
                    }
                });
            }
        }
        callbacks.clear();
    }
    /**
     * All callbacks run on TaskExecutor, never on the thread that produced the result.
     */
    private void dispatch(SafeRunnable runnable){
        TaskExecutor.getInstance().execute(runnable);
    }

    /**
     * Holds the key and the optional callback. Its static getters let LoadTask read the private
     * fields.
     */
    public static class Builder{

        @NonNull
        private String key;

        private LoadCallback callback;

        public Builder(String key){
            setKey(key);
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setCallback(LoadCallback callback) {
            this.callback = callback;
            return this;
        }

        public static String getKey(Builder builder){
            return builder.key;
        }

        public static LoadCallback getCallback(Builder builder){
            return builder.callback;
        }

        public LoadTask build(){
            return new LoadTask(this);
        }

    }


}
