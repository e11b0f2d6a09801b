// Stand-in for the outside ad SDK's splash helper: the splash feature is not present.
package com.qq.e.comm.plugin.splash;

import com.qq.e.comm.plugin.ad.AdRequestParams;

public class SplashHelper {

    public static boolean isEnabled(AdRequestParams params) {
        return false;
    }
}
