package com.vivo.unionsdk.cmd;

// Asks the service app to play a vibration effect.
public class GameVibrateCommand extends BaseCommand {

    public void setEffectID(int effectId) {
        params.put("effectId", String.valueOf(effectId));
    }
}
