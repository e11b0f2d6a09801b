package com.vivo.unionsdk.cmd;

// Tells the service app that the game started, with its channel and its default channel.
public class ClientLaunchCommand extends BaseCommand {

    public void setParams(String channel, String defaultChannel) {
        params.put("channel", channel);
        params.put("defaultChannel", defaultChannel);
    }
}
