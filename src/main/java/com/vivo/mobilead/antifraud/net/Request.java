package com.vivo.mobilead.antifraud.net;

/**
 * Who asks: the channel and the app's id and key, sent with each request.
 */
public final class Request {
    final String channel;
    final String appId;
    final String appKey;

    private Request(String channel, String appId, String appKey) {
        this.channel = channel;
        this.appId = appId;
        this.appKey = appKey;
    }

    public static Request create(String channel, String appId, String appKey) {
        return new Request(channel, appId, appKey);
    }
}
