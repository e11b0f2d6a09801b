// Stand-in for the outside ad SDK's interstitial helper: the interstitial feature is not present.
package com.qq.e.comm.plugin.intersitial3;

public class InterstitialHelper {

    public static boolean isEnabled(String placementId) {
        return false;
    }
}
