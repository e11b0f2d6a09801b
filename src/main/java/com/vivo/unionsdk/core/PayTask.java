/*
 * Runs one payment request. If the plugin is not ready, it saves the request as a pending action
 * and shows progress so it can be replayed later. If the plugin is ready, it validates the
 * payment, stores its callback, picks a jump command based on payment kind and client version, and
 * sends it to the server.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.plugin.ExitState;
import com.vivo.unionsdk.plugin.RemotePluginConnector;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.DeviceInfoUtils;

import obfuscation.strings.runtime.codec.impl.StringDecoder3;

public class PayTask implements Runnable {
    public final Activity activity;

    public final VivoPayInfo payInfo;

    public final PayHelper sdkManager;

    public final VivoPayCallback payCallback;

    public PayTask(PayHelper sdkManager, VivoPayInfo vivoPayInfo, Activity activity, VivoPayCallback vivoPayCallback) {
        this.sdkManager = sdkManager;
        this.payInfo = vivoPayInfo;
        this.activity = activity;
        this.payCallback = vivoPayCallback;
    }

    @Override
    public void run() {
        // While the plugin is not ready, the pending fields are filled instead (see the end of
        // run).
        if (PayHelper.isPluginReadyFor(this.sdkManager)) {
            // The -1 marks that no pending action remains once this request runs.
            PayHelper.setPendingAction(this.sdkManager, -1);
            if (PayHelper.isDebug(this.sdkManager)) {
                Toast.makeText(PayHelper.getContext(this.sdkManager), ResourceUtils.getString(StringDecoder3.decode(new byte[]{}, 116)), 1).show();
            }
            // Requests that carry a second number also need a matching client version. If the
            // version check fails, run stops there.
            if (this.payInfo.hasSecondNum() && !PayHelper.getPayFlow(this.sdkManager).ensureClientVersion(this.activity)) {
                return;
            }
            // If checkPay rejects the request, run ends silently without storing the callback or
            // sending anything.
            if (PayHelper.getPayFlow(this.sdkManager).checkPay(this.activity, this.payInfo, this.payCallback, PayHelper.nextIdSafe(this.sdkManager))) {
                PayHelper.getPayFlow(this.sdkManager).resetProgressFlags();
                // The callback is stored under the payment's callback key so a later result can
                // find it.
                PayHelper.getPayCallbacks(this.sdkManager).put(this.payInfo.getCallbackKey(), this.payCallback);
                // the installed client's version decides which jump command is sent
                int versionCode = DeviceInfoUtils.getPackageVersionCode(PayHelper.getContext(this.sdkManager), StringDecoder3.decode(new byte[]{}, 251));
                JumpCommand jumpCommand = null;
                // The payment kind picks the command. Withhold payments use 45. Payments with no
                // ext uid and no access openid use 39 or 27. All others use 3.
                if (this.payInfo.isWithHoldPay()) {
                    jumpCommand = new JumpCommand(this.activity, 45, PayHelper.buildPayMapFor(this.sdkManager, this.payInfo));
                } else if (TextUtils.isEmpty(this.payInfo.getExtUid()) && TextUtils.isEmpty(this.payInfo.getAccessOpenid())) {
                    // A client at version 1500 or newer takes the parameters directly. For
                    // example, version 1499 takes the older path, which converts units and
                    // registers client 0.
                    if (versionCode >= 1500) {
                        jumpCommand = new JumpCommand(this.activity, 39, this.payInfo.toMapParams());
                    } else {
                        this.payInfo.unitConvert();
                        ExitState exitState = PayHelper.getPluginController(this.sdkManager).getConnection();
                        if (exitState instanceof RemotePluginConnector) {
                            ((RemotePluginConnector) exitState).registerClient(0);
                            // The command is built only when the connection is a
                            // RemotePluginConnector. Otherwise jumpCommand stays null.
                            jumpCommand = new JumpCommand(this.activity, 27, this.payInfo.toMapParams());
                        }
                    }
                } else {
                    if (versionCode < 1500) {
                        int i = 1;
                        // The id defaults to 1. For example, if nextIdSafe returns -1,
                        // registerClient gets 1. Otherwise it gets the returned id.
                        if (PayHelper.nextIdSafe(this.sdkManager) != -1) {
                            i = PayHelper.nextIdSafe(this.sdkManager);
                        }
                        ExitState exitState = PayHelper.getPluginController(this.sdkManager).getConnection();
                        if (exitState instanceof RemotePluginConnector) {
                            ((RemotePluginConnector) exitState).registerClient(i);
                        }
                    }
                    jumpCommand = new JumpCommand(this.activity, 3, PayHelper.buildPayMapFor(this.sdkManager, this.payInfo));
                }
                // The pay info is kept as pending on every path that reaches here, right before
                // the command is sent.
                PayHelper.setPendingPayInfo(this.sdkManager, this.payInfo);
                // The command goes out under the calling activity's package name, and the payment
                // is reported afterwards.
                CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), jumpCommand);
                ReportUtils.reportPay(this.activity, this.payInfo);
                return;
            }
            return;
        }
        // not ready yet: keep the request so it can be run later
        PayHelper.setPendingAction(this.sdkManager, 1);
        // The activity, info and callback are all saved with pending action 1 so the request can
        // be rebuilt in full.
        PayHelper.setPendingActivity(this.sdkManager, this.activity);
        PayHelper.setPendingPayInfo(this.sdkManager, this.payInfo);
        PayHelper.setPendingPayCallback(this.sdkManager, this.payCallback);
        PayHelper.showProgressFor(this.sdkManager, this.activity);
    }
}
