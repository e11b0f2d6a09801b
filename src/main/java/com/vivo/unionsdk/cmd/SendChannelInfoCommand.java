package com.vivo.unionsdk.cmd;

// Tells the service app the channel the game was installed from.
public class SendChannelInfoCommand extends BaseCommand {

    public void setParams(String channel) {
        params.put("channel", channel);
    }
}
