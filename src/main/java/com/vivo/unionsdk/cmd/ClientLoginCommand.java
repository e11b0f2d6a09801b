package com.vivo.unionsdk.cmd;

// Tells the service app that the player signed in (or that a sign-in was restored).
public class ClientLoginCommand extends BaseCommand {

    public void setCommandParams(String clientId, boolean restored) {
        params.put("clientId", clientId);
        params.put("restored", String.valueOf(restored));
    }
}
