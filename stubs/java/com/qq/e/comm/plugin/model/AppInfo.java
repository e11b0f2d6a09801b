// Stand-in for the outside ad SDK's app model of a download ad: it keeps the package name, the one value read back.
package com.qq.e.comm.plugin.model;

public class AppInfo {

    private String packageName;

    public void setChannelInfo(AppChannelInfo channelInfo) {
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setLevel(int level) {
    }

    public void setCount(long count) {
    }

    public void setScore(double score) {
    }

    public void setIcon(String icon) {
    }

    public void setChecksum(String checksum) {
    }

    public void setDetail(String detail) {
    }

    public void setSize(long size) {
    }

    public void setApkStatus(int apkStatus) {
    }
}
