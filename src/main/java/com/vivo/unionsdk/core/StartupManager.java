package com.vivo.unionsdk.core;

// Marks the service path as started at its first start-up, then lets PayHelper start up.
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
        PayHelper.getInstance().startUp(state);
    }
}
