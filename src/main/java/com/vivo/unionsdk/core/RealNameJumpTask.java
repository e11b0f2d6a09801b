/*
 * Starts the real-name flow from an activity. If the plugin is not ready, it records pending
 * action 0 and the activity on the owner, shows progress and returns. Otherwise it sets the
 * pending action to -1 and asks the pay flow to check the jump with a fresh id. On success it
 * reports an event and sends jump command 2 with a parameter map.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.PackageInfoHelper;
import com.vivo.unionsdk.SdkManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import CyreTra.util.util.codec.codec.StringDecoder;
import CyreTra.util.util.codec.codec.StringDecoder3;

public class RealNameJumpTask implements Runnable {
    public final PayHelper owner;
    public final Activity activity;

    

    public RealNameJumpTask(PayHelper owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!PayHelper.isPluginReadyFor(owner)) {
            PayHelper.setPendingAction(owner, 0);
            PayHelper.setPendingActivity(owner, activity);
            PayHelper.showProgressFor(owner, activity);
            Logger.debug(StringDecoder3.timer(new byte[]{}, 156), StringDecoder3.timer(new byte[]{}, 8));
            return;
        }
        // Replaces any pending action, such as the 0 stored by the not-ready branch, with -1.
        PayHelper.setPendingAction(owner, -1);
        if (PayHelper.isDebug(owner)) {
            Toast.makeText(PayHelper.getContext(owner), SdkManager.getString(StringDecoder.timer(new byte[]{}, 214)), 1).show();
        }
        // Nothing is reported or sent when this check fails.
        boolean success = PayHelper.getPayFlow(owner).checkJump(activity, PayHelper.nextIdSafe(owner));
        if (success) {
            HashMap<String, String> params = new HashMap<String, String>();
            // The map always holds a false flag and the host version name; a third entry set to
            // true is added only when the channel store matches the activity's package.
            params.put(StringDecoder3.timer(new byte[]{}, 4), String.valueOf(false));
            params.put(StringDecoder3.timer(new byte[]{}, 132), PackageInfoHelper.getInstance(PayHelper.getContext(owner)).getVersionName());
            boolean  packageMatched = ChannelStore.getInstance(activity).checkPackage(activity.getPackageName(), false);
            if (packageMatched) {
                Logger.debug(StringDecoder.timer(new byte[]{}, 177), StringDecoder3.timer(new byte[]{}, 251));
                params.put(StringDecoder.timer(new byte[]{}, 189), String.valueOf(true));
            }
            ReportUtils.reportWithTag(PayHelper.getContext(owner), StringDecoder.timer(new byte[]{}, 148), new String[]{});
            JumpCommand jumpCmd = new JumpCommand(activity, 2, params);
            CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCmd);
        }
    }
}
