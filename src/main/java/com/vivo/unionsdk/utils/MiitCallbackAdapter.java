package com.vivo.unionsdk.utils;

// Keeps the ids the OAID library gave for later reads.
public class MiitCallbackAdapter implements MiitHelper.IdsCallback {

    @Override
    public void OnIdsAvalid(MiitHelper.MiitIdResult result) {
        DeviceIdUtils.setMiitIds(result);
    }
}
