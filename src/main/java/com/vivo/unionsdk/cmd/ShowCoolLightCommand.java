package com.vivo.unionsdk.cmd;

// Asks the service app to show the device's light effect at a level.
public class ShowCoolLightCommand extends BaseCommand {

    public void setLevel(int level) {
        params.put("level", String.valueOf(level));
    }
}
