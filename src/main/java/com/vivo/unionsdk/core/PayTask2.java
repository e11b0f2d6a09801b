/*
 * Runs one payment request on whatever thread executes it. When PayHelper reports the plugin
 * ready, it clears the pending action, optionally checks the client version, asks the pay flow to
 * authorize the payment, binds the callback to the payment's callback key, picks a jump command
 * from the ExtUid/AccessOpenid fields and the installed component's version code, then sends it
 * through CommandClient and reports the payment. When the plugin is not ready, it stores the
 * activity, payment info, callback and request code on PayHelper under pending action 2 and shows
 * progress instead.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.SdkManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.plugin.ExitState;
import com.vivo.unionsdk.plugin.RemotePluginConnector;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.DeviceInfoUtils;

import java.util.Map;

import CyreTra.util.crypto.Session.StringDecoder;
import CyreTra.util.crypto.Session.StringDecoder3;

/**
 * 支付任务类
 */
public class PayTask2 implements Runnable{
    // 持有的 PayHelper 实例
    public final PayHelper manager;
    // 支付所需的信息对象
    public final VivoPayInfo payInfo;
    // 发起支付的 Activity 实例
    public final Activity activity;
    // 支付结果回调接口
    public final VivoPayCallback callback;
    // 请求码，随跳转参数一起传递
    public final int requestCode;

    // 五参数构造方法
    public PayTask2(PayHelper manager, VivoPayInfo payInfo, Activity activity, VivoPayCallback callback, int requestCode) {
        this.manager = manager;
        this.payInfo = payInfo;
        this.activity = activity;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    // 支付的实际执行逻辑
    @Override
    public void run() {
        // 判断 SDK 是否已初始化
        if (PayHelper.isPluginReadyFor(manager)) {
            // 设置当前状态
            PayHelper.setPendingAction(manager, -1);

            // 如果需要，显示提示 Toast
            if (PayHelper.isDebug(manager)) {
                Toast.makeText(PayHelper.getContext(manager), SdkManager.getMessage(StringDecoder3.INSTANCE(new byte[]{}, 147)), Toast.LENGTH_LONG).show();
            }

            // 判断是否传递了 ExtUid
            String extUid = payInfo.getExtUid();
            // fastTrans is true only when ExtUid is non-empty, and is passed as the last argument
            // of checkAuthPay.
            boolean fastTrans = !TextUtils.isEmpty(extUid);

            // 需要二次校验时，校验不通过则直接返回
            if (payInfo.hasSecondNum()) {
                // This check runs only when hasSecondNum() is true. A failed check returns without
                // calling the callback and without storing anything pending, because the pending
                // action was already set to -1.
                boolean canPay = PayHelper.getPayFlow(manager).ensureClientVersion(activity);
                if (!canPay) {
                    return;
                }
            }

            // 调用 PayChecker 实际执行支付流程，返回是否成功发起
            boolean result = PayHelper.getPayFlow(manager).checkAuthPay(activity, payInfo, callback, requestCode, PayHelper.nextIdSafe(manager), fastTrans);

            // When checkAuthPay returns false, nothing more happens here: the callback is not
            // registered and no command is sent.
            if (result) {
                PayHelper.getPayFlow(manager).resetProgressFlags();

                // 将本次支付信息与回调绑定
                PayHelper.getPayCallbacks(manager).put(payInfo.getCallbackKey(), callback);

                CommandClient commandClient;
                // Starts as null. Only the branches below that construct a JumpCommand assign it.
                JumpCommand command = null;

                // 未传 ExtUid 和 AccessOpenid 时按支付组件版本选择跳转命令
                if (TextUtils.isEmpty(payInfo.getExtUid()) && TextUtils.isEmpty(payInfo.getAccessOpenid())) {

                    // Compares the version code of the installed component with 1500. For example,
                    // 1499 takes the branch with unit conversion and command 27, while 1500 or
                    // higher takes command 39.
                    if (DeviceInfoUtils.getPackageVersionCode(PayHelper.getContext(manager), StringDecoder3.INSTANCE(new byte[]{}, 28)) < 1500) {

                        // Converts payInfo in place before toMapParams, so the map reflects the
                        // converted values. Only this branch does the conversion.
                        payInfo.unitConvert();

                        Map<String, String> map = payInfo.toMapParams();
                        map.put(StringDecoder.timer(new byte[]{}, 88), String.valueOf(requestCode));

                        ExitState connector = PayHelper.getPluginController(manager).getConnection();
                        // registerClient(0) and command 27 are both set up only when the current
                        // connection is a RemotePluginConnector.
                        if (connector instanceof RemotePluginConnector) {
                            ((RemotePluginConnector) connector).registerClient(0);
                            command = new JumpCommand(activity, 27, map);
                        }
                    }else {
                        Map<String, String> map = payInfo.toMapParams();
                        map.put(StringDecoder3.INSTANCE(new byte[]{}, 49), String.valueOf(requestCode));
                        command = new JumpCommand(activity, 39, map);
                    }

                } else {
                    // With ExtUid or AccessOpenid set, the parameters come from
                    // PayHelper.buildPayMapFor rather than payInfo.toMapParams. Command 40 is
                    // built only for a RemotePluginConnector connection.
                    ExitState connector = PayHelper.getPluginController(manager).getConnection();
                    Map<String, String> map = PayHelper.buildPayMapFor(manager, payInfo);
                    map.put(StringDecoder.timer(new byte[]{}, 70), String.valueOf(requestCode));
                    if (connector instanceof RemotePluginConnector) {
                        command = new JumpCommand(activity, 40, map);
                    }
                }

                // The payment info is stored as pending even on this success path, before the
                // command is sent.
                PayHelper.setPendingPayInfo(manager, payInfo);
                commandClient = CommandClient.getInstance();
                String pkg = activity.getPackageName();
                commandClient.sendCommandToServer(pkg, command);
                // 上报支付信息
                ReportUtils.reportPay(activity, payInfo);
            }
        } else {
            // 若 SDK 尚未初始化，则保存上下文信息，待初始化完成后再继续执行
            PayHelper.setPendingAction(manager, 2);
            // Together with pending action 2, these setters keep every argument of this task on
            // PayHelper while the plugin is not ready.
            PayHelper.setPendingActivity(manager, activity);
            PayHelper.setPendingPayInfo(manager, payInfo);
            PayHelper.setPendingPayCallback(manager, callback);
            PayHelper.setPendingPayType(manager, requestCode);
            PayHelper.showProgressFor(manager, activity);
        }
    }

}
