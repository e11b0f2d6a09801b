package com.vivo.unionsdk.core;

import android.app.Activity;

import com.vivo.unionsdk.open.FillRealNameCallback;

// Real-name verification through the service app: asks whether the player is verified and, if not,
// opens its verification page (RealNameInfoCallbackAdapter); the status reaches the game's callback.
public class RealNameController implements Runnable {
    public final PayHelper owner;
    public final FillRealNameCallback callback;
    public final Activity activity;

    public RealNameController(PayHelper owner, FillRealNameCallback callback, Activity activity) {
        this.owner = owner;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (callback == null || activity == null) {
            return;
        }
        PayHelper.setRealNameCallback(owner, callback);
        RealNameInfoCallbackAdapter adapter = new RealNameInfoCallbackAdapter(this);
        if (!PayHelper.isPluginReadyFor(owner)) {
            adapter.onGetRealNameInfoFailed();
            return;
        }
        owner.getRealNameInfo(activity, adapter);
    }
}
