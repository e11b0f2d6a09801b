// Stand-in for the outside ad SDK's version status.
package com.qq.e.comm.managers.status;

public class SDKStatus {

    // the stand-in is no release of the SDK
    private static final String SDK_VERSION = "0.0.0";

    public static String getSDKVersion() {
        return SDK_VERSION;
    }
}
