/*
 * Keeps one callback per download URL in a concurrent map and registers a single package-added
 * receiver lazily, on the first register that finds a context. When any package is installed, the
 * receiver removes each waiting entry and then calls its callback, so one broadcast ends every
 * wait. Removing the last entry, through the broadcast, updateTask, removeTask or cancelAll,
 * unregisters the receiver; the next register then makes a new one.
 */
package com.vivo.mobilead.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vivo.mobilead.manager.AdManager2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Waits for the installs of downloaded apps: a task registers its download address, and the
 * next package-added broadcast is handed to every waiting task.
 */
public class DownloadTaskManager {
    private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();
    private final Map<String, Callback> waiting = new ConcurrentHashMap<String, Callback>();
    private BroadcastReceiver receiver;

    public interface Callback {
        void onEvent(Context context, Intent intent);
    }

    public static DownloadTaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String url, Callback callback) {
        if (url == null || callback == null) {
            return;
        }
        // A second register for the same URL replaces the earlier callback.
        waiting.put(url, callback);
        Context context = AdManager2.getInstance().getContext();
        // With no context yet, the callback is stored but no receiver exists until a later
        // register finds a context.
        if (receiver == null && context != null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    for (Map.Entry<String, Callback> entry : waiting.entrySet()) {
                        // Forgetting first means the entry is gone before its callback runs; the
                        // concurrent map's iterator tolerates removal during the loop.
                        forget(entry.getKey());
                        entry.getValue().onEvent(context, intent);
                    }
                }
            };
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            context.registerReceiver(receiver, filter);
        }
    }

    // the task's wait ended another way (timeout, click)
    public void updateTask(String url) {
        forget(url);
    }

    // the task is done
    public void removeTask(String url) {
        forget(url);
    }

    public synchronized void cancelAll() {
        waiting.clear();
        unregister();
    }

    private synchronized void forget(String url) {
        if (url != null) {
            waiting.remove(url);
        }
        if (waiting.isEmpty()) {
            unregister();
        }
    }

    private void unregister() {
        Context context = AdManager2.getInstance().getContext();
        if (receiver != null && context != null) {
            context.unregisterReceiver(receiver);
        }
        // Cleared even when no context was found, so a later register builds a fresh receiver.
        receiver = null;
    }
}
