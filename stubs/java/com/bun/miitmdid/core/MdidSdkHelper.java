// Stand-in for the MSA OAID SDK's entry (com.bun.miitmdid), which no registry serves: it reports no id.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    // -1: this device is not supported; the listener is never called
    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        return -1;
    }
}
