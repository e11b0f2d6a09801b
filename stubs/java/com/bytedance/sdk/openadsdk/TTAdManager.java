// Stand-in for the Pangle ad SDK's manager: it reports no version.
package com.bytedance.sdk.openadsdk;

public class TTAdManager {

    public String getSDKVersion() {
        return null;
    }
}
