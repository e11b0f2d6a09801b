/*
 * Runs one signing-payment request. When PayHelper reports the plugin ready, it validates the sign
 * info and checks the client version, returning -3 or -1 through the callback when either fails.
 * Otherwise it caches the callback under the CP agreement number, fills a missing UID from the
 * plugin registered for PayHelper's package, and sends jump command 49. When the plugin is not
 * ready, it stores the activity, sign info and callback under pending action 5 and shows progress.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.sdkplugin.params.PluginManager;
import com.vivo.sdkplugin.params.PayParams;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.utils.Logger;

import CyreTra.util.crypto.Session.StringDecoder;

/**
 * 签约支付任务类
 * 继承自 Runnable 接口
 */
public class SignPayTask implements Runnable {
    // 持有的 PayHelper 实例
    public final PayHelper manager;
    // 签约支付所需信息对象
    public final SignPayInfo signInfo;
    // 签约结果回调接口
    public final SignPayResultCallback callback;
    // 当前 Activity 实例
    public final Activity activity;

    // 四参数构造方法
    public SignPayTask(PayHelper manager, SignPayInfo signInfo, SignPayResultCallback callback, Activity activity) {
        // The fields are final and set only here, so run always works on the request this task was
        // created with.
        this.manager = manager;
        this.signInfo = signInfo;
        this.callback = callback;
        this.activity = activity;
    }

    /**
     * All callback results here are passed with a null second argument.
     */
    @Override
    public void run() {
        // 判断 SDK 是否已经初始化完成
        if (PayHelper.isPluginReadyFor(manager)) {
            // 设置当前状态
            PayHelper.setPendingAction(manager, -1);

            // 校验签约信息字段是否合法
            if (!signInfo.check()) {
                // 参数非法时，输出日志并返回失败结果
                Logger.info(StringDecoder.timer(new byte[]{}, 41), signInfo.toString());
                // Invalid sign info is reported as -3 without checking the client version, and the
                // callback is not cached.
                callback.onSignPayResult(-3, null);
                return;
            }

            // 调用 PayChecker 判断当前环境是否满足签约支付条件
            boolean canSign = PayHelper.getPayFlow(manager).ensureClientVersionHigh(activity);
            // A false result reports -1 right away. No callback is cached and no command is sent.
            if (canSign) {
                // 将本次签约信息与回调绑定到缓存中
                PayHelper.getSignCallbacks(manager).put(signInfo.getCpAgreementNo(), callback);

                // 若未指定 UID 且插件信息存在，则从插件信息中获取 UID
                if (TextUtils.isEmpty(signInfo.getUid())) {
                    // The UID is filled only when it is empty and a plugin entry exists for
                    // PayHelper's package. Otherwise it stays empty and is sent as it is.
                    PayParams pluginParams = PluginManager.getInstance().getPluginForPackage(PayHelper.getPackageName(manager));
                    if (pluginParams != null) {
                        signInfo.setUid(pluginParams.getLabel());
                    }
                }

                // 构造跳转命令，携带签约信息参数
                JumpCommand command = new JumpCommand(activity, 49, signInfo.toMapParams());

                // 获取 CommandClient 单例实例，用于发送命令
                CommandClient commandClient = CommandClient.getInstance();
                // 获取当前包名（activity 所属包）
                String pkg = activity.getPackageName();
                // 发送跳转命令
                commandClient.sendCommandToServer(pkg, command);
            } else {
                // 若无法执行签约支付，直接返回失败状态
                callback.onSignPayResult(-1, null);
            }
        } else {
            // 若 SDK 尚未初始化，则保存当前状态以便初始化完成后继续执行
            PayHelper.setPendingAction(manager, 5);
            // 缓存当前 Activity、签约信息和回调接口
            PayHelper.setPendingActivity(manager, activity);
            // Pending action 5 marks this stored sign info and callback as the request to resume.
            PayHelper.setPendingSignInfo(manager, signInfo);
            PayHelper.setPendingSignCallback(manager, callback);
            PayHelper.showProgressFor(manager, activity);
        }
    }

}
