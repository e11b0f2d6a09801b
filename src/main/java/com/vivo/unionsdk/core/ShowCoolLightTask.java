/*
 * Sends a cool-light display command at the given level once the plugin is ready for the owner;
 * unlike the vibration tasks, it checks hasApkAbility, and it logs an error and sends nothing when
 * that is false.
 */
package com.vivo.unionsdk.core;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.utils.Logger;

import CyreTra.util.util.codec.codec.StringDecoder;
import CyreTra.util.util.codec.codec.StringDecoder3;

////显示冷光效果
public class ShowCoolLightTask implements Runnable {
    public final PayHelper owner;
    public final int level;

    public ShowCoolLightTask(PayHelper owner, int level) {
        this.owner = owner;
        this.level = level;
    }

    @Override
    public void run() {
        if (PayHelper.isPluginReadyFor(owner)) {//显示冷光效果
            if (!PayHelper.getPayFlow(owner).hasApkAbility()) {
                Logger.error(StringDecoder.timer(new byte[]{}, 172), StringDecoder3.timer(new byte[]{}, 148));
                return;
            }
            ShowCoolLightCommand cmd = new ShowCoolLightCommand();//显示冷光
            // The level is passed through as given; no range is checked here.
            cmd.setLevel(level);
            CommandClient.getInstance().sendCommandToServer(PayHelper.getContext(owner).getPackageName(), cmd);
        }
    }

}
