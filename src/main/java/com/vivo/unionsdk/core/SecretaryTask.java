/*
 * When the owner's plugin is ready, run sends a jump command of type SECRETARY through the shared
 * CommandClient under the owner's package name. Otherwise it does nothing.
 */
package com.vivo.unionsdk.core;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.open.VivoConstants;

// Opens the service app's secretary page.
public class SecretaryTask implements Runnable {
    public final PayHelper owner;

    public SecretaryTask(PayHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // If the plugin is not ready, the request is dropped with no callback to the game.
        if (PayHelper.isPluginReadyFor(owner)) {
            JumpIndirectCommand command = new JumpIndirectCommand();
            command.setParams(VivoConstants.JumpType.SECRETARY);
            CommandClient.getInstance().sendCommandToServer(PayHelper.getPackageName(owner), command);
        }
    }
}
