/*
 * Turns a real-name lookup result into a status reported to the controller's owner. A verified
 * user reports status 0 and a failed lookup reports 3. For an unverified user the outcome depends
 * on the connection: nothing happens for a non-remote connection, status 4 is reported when the
 * remote connector is below 5300, and otherwise jump command 53 with one parameter is sent from
 * the controller's activity.
 */
package com.vivo.unionsdk.core;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.plugin.ExitState;
import com.vivo.unionsdk.plugin.RemotePluginConnector;

import java.util.HashMap;

import CyreTra.util.util.codec.codec.StringDecoder;
import CyreTra.util.util.codec.codec.StringDecoder3;

public class RealNameInfoCallbackAdapter implements VivoRealNameInfoCallback {
    public final RealNameController outer;

    public RealNameInfoCallbackAdapter(RealNameController controller) {
        this.outer = controller;
    }

    @Override
    public void onGetRealNameInfoSucc(boolean isRealName, int age) {
        if (isRealName) {
            PayHelper.notifyRealNameStatusFor(outer.owner, 0);
        } else {
            ExitState exitState = PayHelper.getPluginController(outer.owner).getConnection();
            // No status is reported on this path, so the owner receives no notification.
            if (!(exitState instanceof RemotePluginConnector)) {
                return;
            }
            if (((RemotePluginConnector) exitState).isBelow5300()) {
                PayHelper.notifyRealNameStatusFor(outer.owner, 4);
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoder3.timer(new byte[]{}, 182), StringDecoder.timer(new byte[]{}, 10));
            JumpCommand jumpCommand = new JumpCommand(outer.activity, 53, params);
            CommandClient.getInstance().sendCommandToServer(outer.activity.getPackageName(), jumpCommand);
        }
    }

    @Override
    public void onGetRealNameInfoFailed() {
        // Failure reports status 3 whatever the connection type.
        PayHelper.notifyRealNameStatusFor(outer.owner, 3);
    }
}
