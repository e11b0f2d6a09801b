// Stand-in for the outside ad SDK's app model of a download ad.
package com.qq.e.comm.plugin.model;

public class AppInfo {

    private AppChannelInfo channelInfo;
    private String packageName;
    private int level;
    private long count;
    private double score;
    private String icon;
    private String checksum;
    private String detail;
    private long size;
    private int apkStatus;

    public void setChannelInfo(AppChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setApkStatus(int apkStatus) {
        this.apkStatus = apkStatus;
    }

    public String toString() {
        return "package=" + packageName + " level=" + level + " count=" + count + " score=" + score + " icon=" + icon
                + " checksum=" + checksum + " detail=" + detail + " size=" + size + " apkStatus=" + apkStatus
                + " channel=" + channelInfo;
    }
}
