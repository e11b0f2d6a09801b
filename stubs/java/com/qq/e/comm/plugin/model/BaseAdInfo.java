// Stand-in for the outside ad SDK's ad model: the parsed ad is not built here, every field keeps its empty value.
package com.qq.e.comm.plugin.model;

public class BaseAdInfo {

    public boolean shouldRequest() {
        return false;
    }

    public String getRequestUrl() {
        return null;
    }

    public int getWebVersion() {
        return 0;
    }

    public String getBarColorKey() {
        return null;
    }

    public DpaFloatingZone getFloatingZone() {
        return null;
    }

    public String getErrorReportUrl() {
        return null;
    }

    public String getClickReportUrl() {
        return null;
    }

    public boolean isAppAd() {
        return false;
    }

    public AppInfo getAppInfo() {
        return null;
    }

    public int getProductType() {
        return 0;
    }

    public int getActionType() {
        return 0;
    }

    public long getStartTime() {
        return 0;
    }

    public boolean isStartTimeEnabled() {
        return false;
    }
}
