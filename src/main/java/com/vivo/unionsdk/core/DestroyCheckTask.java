package com.vivo.unionsdk.core;

// Runs shortly after an activity is gone: with no activity of the game left, payments still waiting
// for an answer end (-100).
public class DestroyCheckTask implements Runnable {
    public final ActivityLifecycleListener listener;

    public DestroyCheckTask(ActivityLifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (PayHelper.getActivityList(listener.manager).isEmpty()) {
            listener.manager.checkPendingPay();
        }
    }
}
