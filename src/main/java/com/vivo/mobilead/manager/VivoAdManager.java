/*
 * Starts the ad SDK's parts once and reports the outcome through a callback. init is synchronized
 * and checks the started flag first, so concurrent or repeated calls never start the parts twice;
 * only a call with an application, a config and a non-empty media id starts them. The answer is
 * always posted to the main looper rather than delivered inside init, and a null callback skips
 * it.
 */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import android.text.TextUtils;

import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.cache.DownloadCache;
import com.vivo.mobilead.cache2.MultiLevelCache;
import com.vivo.mobilead.cache3.CacheManager;
import com.vivo.mobilead.database.DatabaseManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.oaid.device.DeviceIdManager;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.HashSet;

/**
 * Starts the ad SDK once (its device ids, caches, database and downloads) and answers on the main thread; a second
 * start answers ALREADY_STARTED, a start without an application or media id NO_APPLICATION.
 */
public class VivoAdManager {
    public static final int NO_APPLICATION = 402131;
    public static final int ALREADY_STARTED = 402133;
    private static final VivoAdManager INSTANCE = new VivoAdManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean started;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application, VAdConfig config, final VInitCallback callback) {
        final VivoAdError error;
        // Checked before the arguments, so a repeated call with bad arguments still answers
        // ALREADY_STARTED.
        if (started) {
            error = new VivoAdError(ALREADY_STARTED, "already started");
        } else if (application == null || config == null || TextUtils.isEmpty(config.getMediaId())) {
            error = new VivoAdError(NO_APPLICATION, "no application or media id");
        } else {
            started = true;
            error = null;
            startParts(application, config.getMediaId());
        }
        if (callback == null) {
            return;
        }
        // Posting defers the answer even when init runs on the main thread, so the callback runs
        // after init returns.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.suceess();
                } else {
                    callback.failed(error);
                }
            }
        });
    }

    /**
     * Anti-fraud starts first with the media id; the other parts take only the application, and
     * the download cache is cleaned last.
     */
    private void startParts(Application application, String mediaId) {
        VivoAntiFraud.init(application, new VivoAntiFraud.VivoOption(mediaId, "", "", "", false, false,
                new HashSet<String>()), null);
        DeviceIdManager.getInstance().init(application);
        MultiLevelCache.getInstance().init(application);
        CacheManager.getInstance().init(application, 0, 0);
        DatabaseManager.getInstance().init(application);
        DownloadManager.getInstance().init(application);
        DownloadCache.cleanCache();
    }
}
