package com.vivo.unionsdk.core;

import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.utils.Logger;

// Hands the game's role info on once the service app is connected.
public class RoleInfoTask implements Runnable {
    public final PayHelper owner;
    public final VivoRoleInfo roleInfo;

    public RoleInfoTask(PayHelper owner, VivoRoleInfo roleInfo) {
        this.owner = owner;
        this.roleInfo = roleInfo;
    }

    @Override
    public void run() {
        if (roleInfo != null && PayHelper.checkPluginStateFor(owner, false)) {
            Logger.i("RoleInfoTask", "role info " + roleInfo);
        }
    }
}
