// Stand-in for the outside ad SDK's manager: the app context, settings, plugin and device status.
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.managers.plugin.PM;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.managers.status.DeviceStatus;

import app.sdk.common.context.holder.AppContextHolder;

public class GDTADManager {

    private static final GDTADManager INSTANCE = new GDTADManager();

    private final SM sm = new SM();
    private final PM pm = new PM();
    private final DeviceStatus deviceStatus = new DeviceStatus();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return AppContextHolder.getInstance().getContext();
    }

    public SM getSM() {
        return sm;
    }

    public PM getPM() {
        return pm;
    }

    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    // No ad activity classes are configured: callers fall back to their defaults.
    public String getADActivityClazz() {
        return null;
    }

    public String getPortraitADActivityClazz() {
        return null;
    }

    public String getLandscapeADActivityClazz() {
        return null;
    }

    public String getRewardvideoPortraitADActivityClazz() {
        return null;
    }

    public String getRewardvideoLandscapeADActivityClazz() {
        return null;
    }

    public String getDownLoadClazz() {
        return null;
    }
}
