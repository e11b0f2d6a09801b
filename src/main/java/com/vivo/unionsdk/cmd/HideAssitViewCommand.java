package com.vivo.unionsdk.cmd;

// Asks the service app to hide its floating assist view after a delay.
public class HideAssitViewCommand extends BaseCommand {

    public void setCommandParams(long delay, String reason) {
        params.put("delay", String.valueOf(delay));
        params.put("reason", reason);
    }
}
