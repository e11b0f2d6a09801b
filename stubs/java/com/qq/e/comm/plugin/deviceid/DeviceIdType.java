// Stand-in for the outside ad SDK's device-id kinds: no device id is read here.
package com.qq.e.comm.plugin.deviceid;

import android.content.Context;

import com.qq.e.comm.plugin.deviceid.provider.AllIdProvider;
import com.qq.e.comm.plugin.deviceid.provider.DeviceIdProvider;

public enum DeviceIdType {
    AAID, IMEI, ALLID;

    private final DeviceIdProvider provider = new AllIdProvider();

    public void init(Context context) {
    }

    public DeviceIdProvider getProvider() {
        return provider;
    }
}
