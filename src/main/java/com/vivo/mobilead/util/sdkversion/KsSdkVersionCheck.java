/*
 * Returns true only when KsAdSDK.getSDKVersion() exactly equals the string StringDecoder2.INSTANCE
 * yields for argument 66.
 */
package com.vivo.mobilead.util.sdkversion;

import com.kwad.sdk.api.KsAdSDK;

import CyreTra.core.util.crypto.Session.StringDecoder2;

public class KsSdkVersionCheck {
    public static boolean isVersionMatched() {
        String sDKVersion = KsAdSDK.getSDKVersion();
        return StringDecoder2.INSTANCE(new byte[]{}, 66).equals(sDKVersion);
    }
}
