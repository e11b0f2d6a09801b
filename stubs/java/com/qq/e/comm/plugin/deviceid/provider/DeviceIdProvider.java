// Stand-in for the outside ad SDK's device-id provider.
package com.qq.e.comm.plugin.deviceid.provider;

import android.content.Context;

public interface DeviceIdProvider {

    String getId(Context context);
}
