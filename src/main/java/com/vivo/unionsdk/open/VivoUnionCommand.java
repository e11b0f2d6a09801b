package com.vivo.unionsdk.open;

import com.vivo.unionsdk.cmd.BaseCommand;

// A generic query the game sends to the service app: its request id and parameters.
public class VivoUnionCommand extends BaseCommand {

    public void setCommandParams(String requestId, String commandParams) {
        params.put("requestId", requestId);
        params.put("params", commandParams);
    }
}
