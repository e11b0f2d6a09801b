package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Starts the ad SDK once and answers on the main thread; a second start answers ALREADY_STARTED. The config
 * (com.vivo.mobilead.model.VAdConfig) is checked by its caller, app.ads.init.AdInitializer, and not read here.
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

    public synchronized void init(Application application, Object config, final VInitCallback callback) {
        final VivoAdError error;
        if (started) {
            error = new VivoAdError(ALREADY_STARTED, "already started");
        } else if (application == null || config == null) {
            error = new VivoAdError(NO_APPLICATION, "no application or config");
        } else {
            started = true;
            error = null;
        }
        if (callback == null) {
            return;
        }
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
}
