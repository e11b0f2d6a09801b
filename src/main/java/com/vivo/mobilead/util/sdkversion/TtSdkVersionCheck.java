/*
 * Returns true only when the version from TTAdSdk.getAdManager() exactly equals the string
 * StringDecoder2.INSTANCE yields for argument 29.
 */
package com.vivo.mobilead.util.sdkversion;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import CyreTra.core.util.crypto.Session.StringDecoder2;

public class TtSdkVersionCheck {
    public static boolean isVersionMatched() {
        String sDKVersion = TTAdSdk.getAdManager().getSDKVersion();
        return StringDecoder2.INSTANCE(new byte[]{}, 29).equals(sDKVersion);
    }
}
