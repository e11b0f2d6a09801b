/*
 * Runs the exit confirmation. It stores the callback on the owner, then either confirms the exit
 * at once or hands the decision to the plugin through a jump command. It confirms at once when the
 * current connection is not a remote connector, or when the remote connector is a legacy version;
 * on those paths the callback fires and is then cleared.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.SdkManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.plugin.ExitState;
import com.vivo.unionsdk.plugin.RemotePluginConnector;

import CyreTra.util.util.codec.codec.StringDecoder3;

public class ExitConfirmTask implements Runnable {
    public final PayHelper owner;
    public final VivoExitCallback callback;
    public final Activity activity;

    public ExitConfirmTask(PayHelper owner, VivoExitCallback callback, Activity activity) {
        this.owner = owner;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PayHelper.isDebug(owner)) {
            Toast.makeText(PayHelper.getContext(owner), SdkManager.getString(StringDecoder3.timer(new byte[]{}, 239)), Toast.LENGTH_LONG).show();
        }
        // Stored before any branch because both direct-confirm paths read the callback back
        // through the owner rather than using the field.
        PayHelper.setExitCallback(owner, callback);


        ExitState exitState = PayHelper.getPluginController(owner).getConnection();
        if (!(exitState instanceof RemotePluginConnector)) {
            PayHelper.getExitCallback(owner).onExitConfirm();
            // Cleared after firing, so the owner no longer holds this callback.
            PayHelper.setExitCallback(owner, null);
            return;
        }
        RemotePluginConnector remote = (RemotePluginConnector) exitState;
        if (remote.isLegacyVersion()) {
            PayHelper.getExitCallback(owner).onExitConfirm();
            PayHelper.setExitCallback(owner, null);
            return;
        }
        // On this path the callback stays stored on the owner; jump code 31 is sent with no
        // parameters.
        JumpCommand jumpCommand = new JumpCommand(activity, 31, null);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
    }

}
