/*
 * Asks the plugin side to stop vibration: once the plugin is ready for the owner and the pay flow
 * reports the capability, it sends a cancel-vibrate command tagged with the host package name.
 */
package com.vivo.unionsdk.core;

import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.utils.Logger;

import CyreTra.util.util.codec.codec.StringDecoder;
import CyreTra.util.util.codec.codec.StringDecoder3;

public class CancelVibrateTask implements Runnable {
    public final PayHelper owner;

    public CancelVibrateTask(PayHelper owner) {
        this.owner = owner;
    }


    @Override
    public void run() {
        // When the plugin is not ready, nothing is sent, logged or queued.
        if (PayHelper.isPluginReadyFor(owner)) {
            // An unsupported capability logs an error and returns before any command is built.
            if (!PayHelper.getPayFlow(owner).isApkAbilitySupported()) {//取消震动
                Logger.error(StringDecoder3.timer(new byte[]{}, 188), StringDecoder.timer(new byte[]{}, 52));
                return;
            }
            CancelVibrateCommand command = new CancelVibrateCommand();
            CommandClient.getInstance().sendCommandToServer(PayHelper.getContext(owner).getPackageName(), command);
        }
    }

}
