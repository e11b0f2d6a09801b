package com.vivo.unionsdk.core;

import com.vivo.unionsdk.open.VivoCommunityCallback;

// Keeps the callback for the service app's community answer; without a connected service app the
// answer is "no community" at once.
public class CommunityTask implements Runnable {
    public final PayHelper owner;
    public final VivoCommunityCallback callback;

    public CommunityTask(PayHelper owner, VivoCommunityCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        PayHelper.setCommunityCallback(owner, callback);
        if (!PayHelper.checkPluginStateFor(owner, false)) {
            owner.onCommunityResult(false, null, null);
        }
    }
}
