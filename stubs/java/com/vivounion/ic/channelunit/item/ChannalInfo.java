// Stand-in for the channel-reader library's result (com.vivounion.ic), which no registry serves.
package com.vivounion.ic.channelunit.item;

public class ChannalInfo {
    public Exception mException;
    private String channel;
    private boolean right;

    public ChannalInfo(String channel, boolean right, Exception exception) {
        this.channel = channel;
        this.right = right;
        this.mException = exception;
    }

    public boolean isRight() {
        return right;
    }

    public String getChannel() {
        return channel;
    }
}
