package com.vivo.unionsdk.cmd;

// Asks the service app to sign the player out, with the reason code.
public class ClientRequestLogoutCommand extends BaseCommand {

    public void setCommandParams(int reason) {
        params.put("reason", String.valueOf(reason));
    }
}
