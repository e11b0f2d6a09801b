package com.vivo.unionsdk.core;

import com.vivo.unionsdk.open.VibrateStatusCallback;

// Keeps the callback for the service app's vibration status; without a connected service app that can
// vibrate the status is 3 at once.
public class VibrateCallbackTask implements Runnable {
    public final PayHelper owner;
    public final VibrateStatusCallback callback;

    public VibrateCallbackTask(PayHelper owner, VibrateStatusCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        PayHelper.setVibrateCallback(owner, callback);
        if (!PayHelper.checkPluginStateFor(owner, false) || !PayHelper.getPayFlow(owner).isApkAbilitySupported()) {
            owner.onVibrateStatus(3);
        }
    }
}
