/*
 * Sends a union command with a request id and params once the plugin is ready and a package
 * version is high enough. The callback is stored under the id for a later reply.
 */
package com.vivo.unionsdk.core;

import android.content.Context;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoUnionCommand;
import com.vivo.unionsdk.utils.DeviceInfoUtils;

import CyreTra.util.crypto.Session.decoder.StringDecoder;

public class UnionCommandTask implements Runnable {
    public final PayHelper manager;
    public final Context context;
    public final VivoCallback callback;
    public final String requestId;
    public final String params;

    public UnionCommandTask(PayHelper manager, Context context, VivoCallback callback, String requestId, String params) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
        this.requestId = requestId;
        this.params = params;
    }

    @Override
    public void run() {
        // 检测是否需要实名认证
        if (!PayHelper.isPluginReadyFor(manager)) {
            // Returns without calling the callback, unlike RealNameInfoTask, which fails it in
            // this case.
            return;
        }

        //检查服务端版本
        int serverVersionCode = DeviceInfoUtils.getPackageVersionCode(context, StringDecoder.decode(new byte[]{}, 212));
        // The bound is inclusive here: 640 or 0 fails at once with an empty third argument, and
        // 641 sends.
        if (serverVersionCode <= 640) {
            //低版本回调失败
            callback.onCallbackResult(requestId, StringDecoder.decode(new byte[]{}, 221), "");
            return;
        }
        //高版本发送
        PayHelper.getCallbacks(manager).put(requestId, callback);
        VivoUnionCommand unionCommand = new VivoUnionCommand();
        unionCommand.setCommandParams(requestId, params);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), unionCommand);
    }
}
