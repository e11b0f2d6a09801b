// Stand-in for the outside ad SDK's id provider: reads and collects no device id.
package com.qq.e.comm.plugin.deviceid.provider;

import android.content.Context;

public class AllIdProvider implements DeviceIdProvider {

    @Override
    public String getId(Context context) {
        return null;
    }

    public void collect(Context context, boolean force) {
    }
}
