package com.vivo.unionsdk.cmd;

// Asks the service app to show its floating assist view over the game.
public class ShowAssitViewCommand extends BaseCommand {

    public void setCommandParams(int width, int height, boolean fullScreen, String reason) {
        params.put("width", String.valueOf(width));
        params.put("height", String.valueOf(height));
        params.put("fullScreen", String.valueOf(fullScreen));
        params.put("reason", reason);
    }
}
