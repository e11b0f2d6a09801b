/*
 * Returns true only when SDKStatus.getSDKVersion() exactly equals the string StringDecoder.timer
 * yields for argument 111.
 */
package com.vivo.mobilead.util.sdkversion;

import com.qq.e.comm.managers.status.SDKStatus;

import CyreTra.core.util.crypto.Session.StringDecoder;

public class GdtSdkVersionCheck {
    public static boolean isVersionMatched() {
        String sDKVersion = SDKStatus.getSDKVersion();
        return StringDecoder.timer(new byte[]{}, 111).equals(sDKVersion);
    }
}
