/*
 * Keeps the application context, app id and config given to init, and start uses them to create
 * and set up the SDK strategy and send one report. init must come first, since start calls
 * getPackageName on the stored context. The started flag that start sets feeds resolveCachedFlag.
 */
package com.vivo.unionsdk.core;

import android.content.Context;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.DeviceInfoUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public class ConfigManager {
    private Context appContext;
    private String appId;
    private boolean started;
    private VivoConfigInfo configInfo;

    public static ConfigManager getInstance() {
        return InstanceHolder.instance;
    }

    private ConfigManager() {
        started = false;
    }

    /**
     * started is set first, so resolveCachedFlag sees true even if strategy setup throws; repeat
     * calls create a new strategy and report again.
     */
    public void start() {
        started = true;
        Logger.info(StringDecoder.decode(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 99));
        SdkInitializer.getInstance().createStrategy().init(appContext, appId, false, configInfo);
        HashMap repMap = new HashMap();
        repMap.put(StringDecoder.decode(new byte[]{}, 217), StringDecoder3.decode(new byte[]{}, 202));
        ReportUtils.report(repMap, appContext, 1, appContext.getPackageName(), null);
    }

    public void init(Context context, String appId, VivoConfigInfo configInfo) {
        // Keeps the application context rather than the caller's, so no activity is held.
        this.appContext = context.getApplicationContext();
        this.appId = appId;
        this.configInfo = configInfo;
    }

    // Unless forced, non-OEM devices report whether start() has run.
    public boolean resolveCachedFlag(boolean force) {
        // On OEM devices the argument passes through unchanged, so false stays false even after
        // start.
        if (!DeviceInfoUtils.isOemDevice() && !force) {
            force = this.started;
        }
        return force;
    }

    public static class InstanceHolder {
        public static ConfigManager instance;

        static {
            instance = new ConfigManager();
        }
    }
}
