package app.config.cache;

import app.analytics.base.device.env.AppEnvironment;

/**
 * The key reports name the app by: its application id.
 */
public class ReportManager {

    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public String getAppKey() {
        return AppEnvironment.call().getAppId();
    }
}
