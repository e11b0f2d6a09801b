/*
 * Asks for real-name info once the plugin is ready, checking a package version first. Too low a
 * version fails the stored callback at once; otherwise the callback stays in PayHelper while a
 * command goes to the server.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.utils.DeviceInfoUtils;

import CyreTra.util.crypto.Session.decoder.StringDecoder;

public class RealNameInfoTask implements Runnable {
    public final PayHelper manager;
    public final VivoRealNameInfoCallback callback;
    public final Activity activity;

    public RealNameInfoTask(PayHelper manager, VivoRealNameInfoCallback callback, Activity activity) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        // 检测是否需要实名认证
        if (PayHelper.isPluginReadyFor(manager)) {
            //检查服务端版本
            PayHelper.setRealNameInfoCallback(manager, callback);
            // Only 1 to 639 fails: 600 fails the callback and clears it, while 0 or 640 sends the
            // command.
            int serverVersionCode = DeviceInfoUtils.getPackageVersionCode(activity, StringDecoder.decode(new byte[]{}, 237));
            if (serverVersionCode > 0 && serverVersionCode < 640) {
                // The stored callback is read back from PayHelper rather than from the field, then
                // cleared so it fires once.
                if (PayHelper.getRealNameInfoCallback(manager) != null) {
                    //低版本回调失败
                    PayHelper.getRealNameInfoCallback(manager).onGetRealNameInfoFailed();
                    PayHelper.setRealNameInfoCallback(manager, null);
                }
            } else {
                GetRealNameInfoCommand cmd = new GetRealNameInfoCommand();
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
            }
        } else if (callback != null) {
            callback.onGetRealNameInfoFailed();
        }
    }
}
