/*
 * Holds reporting switches and sends a start report before it sets up the SDK. reportStart chooses
 * the report's shape by the strategy switch: under the new strategy it sends a timestamp and two
 * fixed entries with mode 1 and the application context. Otherwise it sends a fixed entry plus the
 * stored level, using the stored mode. It then logs and calls SdkInitializer.init with the context
 * as passed.
 */
package com.vivo.unionsdk.core;

import android.content.Context;

import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public class ReportManager {
    private boolean enabled;
    private int reportMode;
    private int reportLevel;

    public static ReportManager getInstance() {
        return ReportManager.InstanceHolder.instance;
    }

    public ReportManager() {
        this.enabled = true;
        this.reportMode = 1;
        this.reportLevel = 1;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * The level is ignored while enabled is true, as it is from construction and after every
     * reportStart, so only after configure(false, ...) does setLevel take effect.
     */
    public void setLevel(int level) {
        if (this.enabled) {
            return;
        }
        this.reportLevel = level;
    }

    public void reportStart(Context context) {
        // Turns reporting back on whatever configure set before.
        this.enabled = true;
        Context applicationContext = context.getApplicationContext();
        if (SdkInitializer.getInstance().isUseNewStrategy()) {
            HashMap map = new HashMap();
            String time = String.valueOf(System.currentTimeMillis());
            map.put(StringDecoder3.decode(new byte[]{}, 21), time);
            map.put(StringDecoder3.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 201));
            map.put(StringDecoder3.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 157));
            ReportUtils.report(map, applicationContext, 1, applicationContext.getPackageName(), null);
        } else {
            HashMap map = new HashMap();
            map.put(StringDecoder.decode(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 111));
            map.put(StringDecoder.decode(new byte[]{}, 44), String.valueOf(this.reportLevel));
            ReportUtils.report(map, context, this.reportMode, context.getPackageName(), null);
        }
        Logger.info(StringDecoder3.decode(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 155));
        SdkInitializer.getInstance().init(context);
    }

    public void configure(boolean enabled, int reportWay) {
        this.enabled = enabled;
        // reportMode starts at 1 and only this method changes it, so it becomes -1 only through
        // reportWay; for example, configure(true, -1) sets -1, and a later configure(true, 2)
        // leaves it at -1.
        if (this.reportMode != -1) {
            this.reportMode = reportWay;
        }
    }

    public static class InstanceHolder {
        public static final ReportManager instance = new ReportManager();
    }
}
