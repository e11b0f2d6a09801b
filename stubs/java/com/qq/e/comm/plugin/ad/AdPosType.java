// Stand-in for the outside ad SDK's ad placement types.
package com.qq.e.comm.plugin.ad;

public enum AdPosType {
    NATIVE_EXPRESS, NATIVE_UNIFIED, SPLASH, BANNER, INTERSTITIAL, REWARD_VIDEO, EXPRESS2, NATIVEUNIFIEDAD,
    UNIFIED_INTERSTITIAL_FULLSCREEN, INTERSTITIAL3_FULL, REWARDVIDEOAD, REWARDVIDEOAD2;

    public int getValue() {
        return ordinal() + 1;
    }

    public int getCode() {
        return ordinal() + 1;
    }
}
