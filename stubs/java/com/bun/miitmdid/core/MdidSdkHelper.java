// Stand-in for the MSA OAID library's entry point (com.bun.miitmdid), which no registry serves.
// It stands for a device that offers no id service: the listener hears "not supported".
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static final int NOT_SUPPORTED = -1;

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return NOT_SUPPORTED;
    }
}
