package com.vivo.unionsdk.core;

import android.content.Context;

// The service path's first start: reports the start once, then lets PayHelper start up.
public class StartupManager {
    private static final StartupManager instance = new StartupManager();

    private boolean started;

    public static StartupManager getInstance() {
        return instance;
    }

    public boolean isStarted() {
        return started;
    }

    public void startUp(int state) {
        started = true;
        Context context = PayHelper.getContext(PayHelper.getInstance());
        if (context != null) {
            ReportManager.getInstance().reportStart(context);
        }
        PayHelper.getInstance().startUp(state);
    }
}
