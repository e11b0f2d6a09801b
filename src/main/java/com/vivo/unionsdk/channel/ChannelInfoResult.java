package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.ParseResult;

// The channel server's answer: the channel's name and number, and whether it is switched on.
public class ChannelInfoResult extends ParseResult {
    private String name;
    private int channel;
    private boolean enabled;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
