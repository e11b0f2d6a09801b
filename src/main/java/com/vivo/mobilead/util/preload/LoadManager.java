/*
 * A process-wide entry point for loading resources by key. An empty key gets an error callback on
 * TaskExecutor; any other key runs a LoadRunnable on TaskExecutor2. The manager owns a
 * HandlerThread whose Handler LoadRunnable uses to post bookkeeping runnables. The static tasks
 * map, keyed by resource key, lets concurrent loads of one key share a single LoadTask.
 */
package com.vivo.mobilead.util.preload;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.TaskExecutor2;
import com.vivo.mobilead.util.resource.preload.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

import CyreTra.util.crypto.Session.decoder.StringDecoder;

public class LoadManager {
    private volatile static LoadManager instance;

    private Handler handler;

    private  HandlerThread thread;

    /**
     * Static, so it is shared by every LoadManager instance and outlives the singleton.
     */
    private static ConcurrentHashMap<String,LoadTask> tasks = new ConcurrentHashMap<String, LoadTask>();

    private LoadManager(){
        // The thread must be started before getLooper can hand a looper to the Handler.
        thread = new HandlerThread(StringDecoder.timer(new byte[]{},124));
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static LoadManager getInstance(){
        if(instance == null){
            synchronized (LoadManager.class){
                if(instance == null){
                    instance = new LoadManager();
                }
            }
        }
        return instance;
    } 
    
    public void load(String key){
        load(key,null);
    }

    public void load(final String key, final LoadCallback callback){
        if(TextUtils.isEmpty(key)){
            // The error is raised on TaskExecutor, not on the caller's thread. With a null
            // callback the posted runnable does nothing.
            TaskExecutor.getInstance().execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if(callback!=null){
                        VivoAdError error = new VivoAdError(StringDecoder.timer(new byte[]{},122), 40219);
                        callback.onError(error);
                    }
                }
            });
            return;
        }



        TaskExecutor2.execute(new LoadRunnable(this,key,callback));
    }

    /**
     * Returned as a raw type, so callers cast values to LoadTask.
     */
    public static ConcurrentHashMap getTasks() {
        return tasks;
    }

    public static  Handler getHandler(LoadManager loadManager) {
        return loadManager.handler;
    }
}
