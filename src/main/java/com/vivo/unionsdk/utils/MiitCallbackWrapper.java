package com.vivo.unionsdk.utils;

// Keeps the ids the OAID library gave, then passes them on to the caller's callback.
public class MiitCallbackWrapper implements MiitHelper.IdsCallback {
    private final MiitHelper.IdsCallback callback;

    public MiitCallbackWrapper(MiitHelper.IdsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void OnIdsAvalid(MiitHelper.MiitIdResult result) {
        DeviceIdUtils.setMiitIds(result);
        if (callback != null) {
            callback.OnIdsAvalid(result);
        }
    }
}
