package com.vivo.unionsdk.core;

// Connects to the service app again after it was installed or removed.
public class RefreshTask implements Runnable {
    public final PayHelper owner;

    public RefreshTask(PayHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PayHelper.getPluginController(owner) != null) {
            PayHelper.getPluginController(owner).connect();
        }
    }
}
