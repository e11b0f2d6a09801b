// Stand-in for the outside ad SDK's global privacy settings: nothing was agreed to by the app.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {

    public static Boolean getAgreeReadDeviceId() {
        return null;
    }

    public static Boolean getAgreeReadAndroidId() {
        return null;
    }

    public static boolean isAgreePrivacyStrategy() {
        return false;
    }
}
