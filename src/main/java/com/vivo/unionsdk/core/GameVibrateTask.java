/*
 * Triggers a game vibration effect through the plugin: when the plugin is ready and the pay flow
 * supports the capability, it sends a vibrate command carrying the effect id given at
 * construction.
 */
package com.vivo.unionsdk.core;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.utils.Logger;

import CyreTra.util.util.codec.codec.StringDecoder;

public class GameVibrateTask implements Runnable {
    public final PayHelper owner;
    public final int effectId;

    public GameVibrateTask(PayHelper owner, int effectId) {
        this.owner = owner;
        this.effectId = effectId;
    }
    @Override
    public void run() {
        if (PayHelper.isPluginReadyFor(owner)) {
            // An unsupported capability logs an error and skips the command; a plugin that is not
            // ready is skipped silently.
            if (!PayHelper.getPayFlow(owner).isApkAbilitySupported()) {//震动
                Logger.error(StringDecoder.timer(new byte[]{}, 147), StringDecoder.timer(new byte[]{}, 136));
                return;
            }
            GameVibrateCommand command = new GameVibrateCommand();
            command.setEffectID(effectId);
            CommandClient.getInstance().sendCommandToServer(PayHelper.getContext(owner).getPackageName(), command);
        }
    }

}
