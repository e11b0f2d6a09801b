package com.vivo.unionsdk.pay;

// The account's channel data that the cashier page gets with each order.
public class ChannelInfo {
    private final String appId;
    private final String packageName;
    private final String channel;

    public ChannelInfo(String appId, String packageName, String channel) {
        this.appId = appId;
        this.packageName = packageName;
        this.channel = channel;
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getChannel() {
        return channel;
    }
}
