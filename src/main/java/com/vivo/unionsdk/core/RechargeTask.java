/*
 * Runs one recharge request. When PayHelper reports the plugin ready, it assigns a new transaction
 * number, caches the callback under that number, and builds the jump parameters. If the installed
 * component's version code is below 622, it fails at once with result -1 and removes the cached
 * callback. Otherwise it sends jump command 13 through CommandClient. When the plugin is not
 * ready, it stores the activity, recharge info and callback under pending action 3 and shows
 * progress.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.utils.DeviceInfoUtils;

import java.util.Map;

import CyreTra.util.crypto.Session.StringDecoder;
import CyreTra.util.crypto.Session.StringDecoder3;

/**
 * The callback is keyed by the transaction number set in run, so a number that is already present
 * in the map replaces the earlier entry.
 */
public class RechargeTask implements Runnable{
    // 持有的 PayHelper 实例
    public final PayHelper manager;
    // 支付回调接口，用于通知支付结果
    public final VivoPayCallback callback;
    // 充值相关信息对象
    public final VivoRechargeInfo rechargeInfo;
    // 当前 Activity
    public final Activity activity;

    // 四参数构造方法
    public RechargeTask(PayHelper manager, VivoRechargeInfo rechargeInfo, VivoPayCallback callback, Activity activity) {
        this.manager = manager;
        this.rechargeInfo = rechargeInfo;
        this.callback = callback;
        this.activity = activity;
    }

    // 充值逻辑执行方法
    @Override
    public void run() {
        // 检查 SDK 是否已初始化，决定如何执行充值流程
        if (PayHelper.isPluginReadyFor(manager)) {
            // 设置当前状态
            PayHelper.setPendingAction(manager, -1);

            // 生成新的交易号，用于标识本次充值操作
            rechargeInfo.setTransNo(String.valueOf(PayHelper.nextId()));

            // 构造跳转参数
            Map<String, String> map = rechargeInfo.toMapParams();

            // 将交易号作为 key，缓存对应的回调接口
            PayHelper.getPayCallbacks(manager).put(rechargeInfo.getTransNo(), callback);

            // Adds one extra flag entry with the value "true" to the map from toMapParams before
            // the version check. It therefore appears only in the command sent on the success
            // path.
            map.put(StringDecoder.timer(new byte[]{}, 229), String.valueOf(true));

            // 判断组件版本号，版本过低时不唤起充值界面
            if (DeviceInfoUtils.getPackageVersionCode(activity, StringDecoder3.INSTANCE(new byte[]{}, 83)) < 622) {
                // 版本过低时无法唤起充值界面，通知失败
                String transNo = rechargeInfo.getTransNo();
                // The failure result carries only the transaction number. For example, a version
                // code of 621 reaches this point and reports -1.
                OrderResultInfo orderResultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                // The callback is read back from the map under the number that was just put, so it
                // is normally the callback given to this task.
                manager.notifyPayResult(-1, orderResultInfo, (VivoPayCallback) PayHelper.getPayCallbacks(manager).get(transNo));
                // 移除已处理的回调
                PayHelper.getPayCallbacks(manager).remove(transNo);
                return;
            }

            // 构造跳转命令并发送
            JumpCommand command = new JumpCommand(activity, 13, map);
            // The command is sent with the activity's package name, and only when the version code
            // is 622 or higher.
            CommandClient commandClient = CommandClient.getInstance();
            String pkg = activity.getPackageName();
            commandClient.sendCommandToServer(pkg, command);
        } else {
            // 若 SDK 尚未初始化，则缓存当前上下文信息，等待初始化后续执行
            PayHelper.setPendingAction(manager, 3);
            // Pending action 3 marks the stored recharge info and callback as the request to
            // resume.
            PayHelper.setPendingActivity(manager, activity);
            PayHelper.setPendingRechargeInfo(manager, rechargeInfo);
            PayHelper.setPendingPayCallback(manager, callback);
            PayHelper.showProgressFor(manager, activity);
        }
    }

}
