// Stand-in for the outside ad SDK's interstitial placement types.
package com.qq.e.comm.plugin.constant;

public enum AdPosType {
    UNIFIED_INTERSTITIAL, UNIFIED_INTERSTITIAL_FULLSCREEN
}
