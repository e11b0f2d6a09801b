/*
 * Runs one load request. It first looks in MultiLevelCache for the key, as a bitmap, a File or
 * bytes depending on the key suffix and the SDK level. A hit is handed to Deliver on TaskExecutor.
 * On a miss it either joins the LoadTask already registered for the key or registers a new one,
 * runs it on TaskExecutor2 and waits for it, notifies the task's callbacks, and finally posts a
 * RemoveTask to the manager's handler.
 */
package com.vivo.mobilead.util.preload;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;

import com.vivo.mobilead.cache2.MultiLevelCache;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.TaskExecutor2;
import com.vivo.mobilead.util.resource.preload.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import CyreTra.util.crypto.Session.decoder.StringDecoder3;

public class LoadRunnable extends SafeRunnable {
    public final String key;
    public final LoadCallback callback;
    public final LoadManager loadManager;
    public LoadRunnable(LoadManager manager,String key, LoadCallback callback){
        loadManager= manager;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        File file = null;
        Bitmap bitmap = null;
        byte[] data = null;

        // The suffix decides the cache form: bitmap for other keys, File on API 28 and later, byte
        // array below that.
        boolean loadAsFile = key.endsWith(StringDecoder3.INSTANCE(new byte[]{},32));

        if(!loadAsFile ){
            MultiLevelCache cache = MultiLevelCache.getInstance();
            bitmap = cache.getBitmap(key);
        }else if(Build.VERSION.SDK_INT >= 28){
            MultiLevelCache cache = MultiLevelCache.getInstance();

            File cachedFile = cache.getFile(key);
            file = cachedFile;
        }else{
            MultiLevelCache cache = MultiLevelCache.getInstance();
            data = cache.getBytes(key);
        }

        //不存在的
        if(bitmap == null && data == null && file == null){
            // An empty result from all three cache forms counts as a miss.
            LoadTask task = (LoadTask)LoadManager.getTasks().get(key);
            if( task != null ){
                // a download of this key is running: join it rather than start another
                if (callback != null) {
                    // The joining work is posted to the manager's handler thread rather than done
                    // on this worker. With a null callback nothing is posted.
                    Handler handler = LoadManager.getHandler(loadManager);
                    AddCallback add = new AddCallback(this);
                    handler.post(add);
                }
            }else{

                LoadTask.Builder builder = new LoadTask.Builder(key);

                LoadTask newTask = builder.setCallback(callback).build();//回调
                // The task is registered before submission so requests arriving during the
                // download find it and join it.
                LoadManager.getTasks().put(key , newTask);
                Future<LoadResult> future = TaskExecutor2.submit(newTask);

                try{
                    // Blocks this worker for up to 10000 ms. A timeout, an interruption or an
                    // exception thrown by call lands in the catch below; the future itself is not
                    // cancelled there.
                    LoadResult loadResult = future.get(10000L, TimeUnit.MILLISECONDS);
                    VivoAdError error = loadResult.error;
                    if(error == null){
                        // Which notify method runs depends on a second suffix check; success
                        // delivers either a bitmap or bytes plus file.
                        if(!key.endsWith(StringDecoder3.INSTANCE(new byte[]{},151))){
                            newTask.notifyBitmap(loadResult.bitmap);
                        }else{
                            newTask.notifyFile( loadResult.bytes, loadResult.file);
                        }
                    }else{
                        newTask.notifyError(error);
                    }
                }catch (Exception e){
                    if(newTask!=null){
                        // Every waiting callback receives error code 402110 for failures of the
                        // wait itself.
                        newTask.notifyError(new VivoAdError(StringDecoder3.INSTANCE(new byte[]{},167), 402110));
                    }
                }finally{
                    // Runs on every path through the download branch, whether it succeeded or
                    // failed.
                    Handler handler = LoadManager.getHandler(loadManager);
                    RemoveTask remove = new RemoveTask(this);
                    handler.post(remove);
                }
            }
        }else{
            Deliver deliver = new Deliver(this ,data,file,bitmap);
            TaskExecutor.getInstance().execute(deliver);
        }
    }

}
