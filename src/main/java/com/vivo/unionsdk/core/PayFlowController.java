/*
 * Gates payment, jump and authorized-payment requests on an installed package's version code, the
 * device type and remote config values, and routes each request to a command sent to the client, a
 * jump to a client page, or back to PayHelper. A check method (checkPay, checkJump, checkAuthPay)
 * stores the activity, order, callback and payMode. Results then arrive through handlePayResult or
 * onCheckResult, which either continue the flow via startPay or report failure via
 * notifyPayFailed; both of those end in resetState. When onCheckResult defers, pendingCheck makes
 * the next handleResume call startPay.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.PackageInfoHelper;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.plugin.RemotePluginConnector;
import com.vivo.unionsdk.utils.DeviceInfoUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.ParamUtils;

import java.util.HashMap;

import encrypted.strings.runtime.decode.impl.StringDecoder;
import encrypted.strings.runtime.decode.impl.StringDecoder3;

public class PayFlowController {
    /**
     * Application context taken once in the constructor and used for version lookups, toasts and
     * the package name, so those calls still work after activity is cleared.
     */
    private final Context appContext;

    /**
     * Selects the branch in startPay and notifyPayFailed: 0 jump, 1 pay, 2 auth pay; -1 means no
     * stored request and makes both do nothing.
     */
    private int payMode = -1;
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;
    /**
     * Required by handlePayResult and startPay, which log and return early when it is null;
     * resetState sets it back to null.
     */
    private Activity activity;

    // 为 true 时 handleResume() 会触发 startPay()
    private boolean pendingCheck = false;
    // payMode 为 2 时传给 PayHelper 的参数
    private int callbackCode = -1;

    /**
     * Set by checkJump and cleared by notifyPayFailed mode 0 or resetProgressFlags; while set,
     * further checkJump calls return true without starting a new jump.
     */
    private boolean jumpInProgress = false;

    /**
     * Same role as jumpInProgress for checkPay; cleared by notifyPayFailed mode 1, but not by the
     * mode 2 branch.
     */
    private boolean payInProgress = false;

    public PayFlowController(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Stores the activity first because handlePayResult returns early without one. Example:
     * version code 4100 is below 4200, so handlePayResult(0, true, null) runs and false is
     * returned.
     */
    public boolean ensureClientVersionHigh(Activity activity){
        this.activity = activity;
        int vivoMarketVersion = DeviceInfoUtils.getPackageVersionCode(activity, StringDecoder.decode(
                new byte[]{}, 186)) ;
        if(vivoMarketVersion < 4200){
            handlePayResult(0,true,null);
            return false;
        }
        return true;
    }
    /**
     * Each of these three methods asks CommandClient about a different ability key and returns its
     * answer unchanged, with no stored state.
     */
    public boolean isApkAbilitySupported() {
        return CommandClient.getInstance().checkApkAbility(
                StringDecoder.decode(new byte[]{}, 135));
    }

    public boolean hasApkAbility() {
        return CommandClient.getInstance().checkApkAbility(
                StringDecoder.decode(new byte[]{}, 146));
    }

    public boolean checkApkAbility() {
        return CommandClient.getInstance().checkApkAbility(
                StringDecoder3.decode(new byte[]{}, 107));
    }

    /**
     * Same pattern as ensureClientVersionHigh with a 3370 threshold: 3300 triggers the failure
     * jump and returns false, 3370 returns true.
     */
    public boolean ensureClientVersion(Activity activity) {
        this.activity = activity;
        int vivoMarketVersion = DeviceInfoUtils.getPackageVersionCode(activity, StringDecoder3.decode(
                new byte[]{}, 233)) ;
        if(vivoMarketVersion < 3370){
            handlePayResult(0,true,null);
            return  false;
        }
        return  true;
    }

    /**
     * Pure query with a 5320 threshold; unlike the ensure methods it neither stores an activity
     * nor reports a result.
     */
    public boolean isClientVersionSupported(Context context) {
        return DeviceInfoUtils.getPackageVersionCode(context, StringDecoder3.decode(
                new byte[]{}, 73)) >= 5320;
    }

    public boolean checkPay(Activity activity,
                                VivoPayInfo orderInfo,
                                VivoPayCallback payCallback,
                                int paymentModeValue) {
        // Clears any earlier request before the in-progress test; the progress flags are reset too
        // when resetState sees a non-positive version code.
        resetState();
        pendingCheck = false;

        // Returns true without storing anything, so no result callback comes from this controller
        // for that call.
        if (payInProgress || isCachedPayValid(paymentModeValue)) {
            return true;
        }

        payInProgress = true;
        payMode = 1;
        this.activity = activity;
        this.payInfo = orderInfo;
        this.payCallback = payCallback;

        int vivoMarketVersion = DeviceInfoUtils.getPackageVersionCode(appContext, StringDecoder.decode(
                new byte[]{}, 50));
        // Remote config values: a version threshold and a switch that turns it on. Both default to
        // empty, which leaves newDeviceVersion at -1 and grayJump false.
        String downgradeDeviceVersion = ConfigManager.getInstance().getValue(
                StringDecoder3.decode(new byte[]{}, 221), "");
        boolean grayJump = Boolean.parseBoolean(ConfigManager.getInstance().getValue(
                StringDecoder3.decode(new byte[]{}, 63), ""));

        int newDeviceVersion = -1;
        if (!TextUtils.isEmpty(downgradeDeviceVersion)) {
            try {
                // A non-numeric value is logged and leaves newDeviceVersion at -1, which any
                // version of 0 or more passes.
                newDeviceVersion = Integer.parseInt(downgradeDeviceVersion);
            } catch (Exception e) {
                Logger.e(StringDecoder3.decode(new byte[]{}, 47),
                        StringDecoder3.decode(new byte[]{}, 164), e);
            }
        }

        // 带商户订单号或代扣的订单需要更高的客户端版本
        if (orderInfo != null) {
            // Example: an order with a merchant order number and version 1700 fails the first
            // test; a withhold order at version 2000 fails the second. Either one ends the check
            // with the failure jump.
            if (
                    (!TextUtils.isEmpty(orderInfo.getCpOrderNo()) && vivoMarketVersion < 1800)
                            || (orderInfo.isWithHoldPay() && vivoMarketVersion < 2110)) {
                handlePayResult(0,true,null);
                return false;
            }
        }

        // All five conditions must hold. Example: non-OEM, mode 1, version 650, grayJump false
        // passes and reaches sendPayCommand. Non-OEM at 500 fails the fourth test. Non-OEM with
        // grayJump true, threshold 3000 and version 2500 fails the fifth. Both failures go to the
        // else branch.
        if (((vivoMarketVersion >= 0)) &&
                ((paymentModeValue != 0 || vivoMarketVersion >= 9)
                ) &&
                (paymentModeValue != 2 || vivoMarketVersion >= 600) &&
                (DeviceInfoUtils.isOemDevice() || vivoMarketVersion >= 600) &&
                (DeviceInfoUtils.isOemDevice() || vivoMarketVersion >= newDeviceVersion || !grayJump)) {

            // Only OEM devices reach here below 600; true is returned but payMode and the stored
            // order remain set.
            if (vivoMarketVersion < 600){
                Logger.d(StringDecoder3.decode(new byte[]{}, 158),
                        StringDecoder3.decode(new byte[]{}, 229));
                return true;
            }

            if (vivoMarketVersion >= 600) {
                Logger.d(StringDecoder.decode(new byte[]{}, 182),
                        StringDecoder.decode(new byte[]{}, 167));
                // Result comes back later via handlePayResult or onCheckResult; false tells the
                // caller the controller now owns the flow.
                sendPayCommand(activity);
            }
            return false;
        } else {
            // handlePayResult with code 0 jumps to a client page unless the activity is finishing,
            // in which case notifyPayFailed reports -1.
            handlePayResult(0,true,null);
            Logger.d(StringDecoder.decode(new byte[]{}, 126),
                    StringDecoder.decode(new byte[]{}, 74));
            return false;
        }
    }



    /**
     * Mirror of checkPay for jumps: payMode 0, no order or callback, no per-order version rules,
     * and isPayBlocked in place of isCachedPayValid.
     */
    public boolean checkJump(Activity activity, int paymentModeValue) {
        String logInfo = StringDecoder3.decode(new byte[]{}, 156)
                + paymentModeValue;
        Logger.d(StringDecoder.decode(new byte[]{}, 237), logInfo);

        resetState();
        pendingCheck = false;
        // isPayBlocked is true on OEM devices below version 600, in any payment mode.
        if (jumpInProgress || isPayBlocked()) {
            return true;
        }

        jumpInProgress = true;
        payMode = 0;
        this.activity = activity;

        int vivoMarketVersion = DeviceInfoUtils.getPackageVersionCode(appContext, StringDecoder3.decode(
                new byte[]{}, 124));
        String downgradeDeviceVersion = ConfigManager.getInstance().getValue(
                StringDecoder.decode(new byte[]{}, 167), "");
        boolean grayJump = Boolean.parseBoolean(ConfigManager.getInstance().getValue(
                StringDecoder.decode(new byte[]{}, 119), ""));

        int newDeviceVersion = -1;
        if (!TextUtils.isEmpty(downgradeDeviceVersion)) {
            try {
                newDeviceVersion = Integer.parseInt(downgradeDeviceVersion);
            } catch (Exception e) {
                Logger.e(StringDecoder.decode(new byte[]{}, 89),
                        StringDecoder.decode(new byte[]{}, 65), e);
            }
        }

        if (((vivoMarketVersion >= 0)) &&
                ((paymentModeValue != 0 || vivoMarketVersion >= 9)
                ) &&
                (paymentModeValue != 2 || vivoMarketVersion >= 600) &&
                (DeviceInfoUtils.isOemDevice() || vivoMarketVersion >= 600) &&
                (DeviceInfoUtils.isOemDevice() || vivoMarketVersion >= newDeviceVersion || !grayJump)) {

            if (vivoMarketVersion < 600) {
                Logger.d(StringDecoder.decode(new byte[]{}, 229),
                        StringDecoder.decode(new byte[]{}, 1));
                return true;
            }

            if (vivoMarketVersion >= 600) {
                Logger.d(StringDecoder.decode(new byte[]{}, 132),
                        StringDecoder.decode(new byte[]{}, 147));
                sendPayCommand(activity);
            }
            return false;
        } else {
            // 版本低，直接回调
            handlePayResult(0,true,null);
            Logger.d(StringDecoder3.decode(new byte[]{}, 95),
                    StringDecoder.decode(new byte[]{}, 107));
            return false;
        }
    }

    /**
     * Unlike the other checks, this uses no in-progress flag and stores state only when it jumps.
     */
    public boolean checkAuthPay(Activity activity, VivoPayInfo orderInfo, VivoPayCallback callback, int paymentModeValue, int webCheck, boolean silentCheck) {
        resetState();
        pendingCheck = false;

        int vivoMarketVersion = DeviceInfoUtils.getPackageVersionCode(appContext, StringDecoder3.decode(
                new byte[]{}, 164));
        String logInfo = StringDecoder3.decode(new byte[]{}, 173)
                + vivoMarketVersion;
        Logger.d(StringDecoder3.decode(new byte[]{}, 227), logInfo);

        // Any one rule forces the web check. Example: version 1200 with silentCheck true sets it
        // through the 1500 rule, even with no merchant order number.
        boolean jumpWebCheck = false;
        if (orderInfo != null &&
                !TextUtils.isEmpty(orderInfo.getCpOrderNo()) &&
                vivoMarketVersion < 1800) {
            jumpWebCheck = true;
        }
        if (vivoMarketVersion < 21) {
            jumpWebCheck = true;
        }

        if (vivoMarketVersion < 600 && !DeviceInfoUtils.isOemDevice()) {
            jumpWebCheck = true;
        }

        if (silentCheck && vivoMarketVersion < 1500) {
            jumpWebCheck = true;
        }

        Activity webActivity = PayHelper.getInstance().getCurrentActivity();

        // The jump starts from PayHelper's current activity, while the activity argument is stored
        // for the later startPay or notifyPayFailed.
        if (jumpWebCheck && webActivity != null) {
            payMode = 2;
            this.activity = activity;
            this.payInfo = orderInfo;
            this.payCallback = callback;
            // Passed to continueAuthPay when startPay runs in mode 2.
            this.callbackCode = paymentModeValue;

            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 177),
                    String.valueOf(26));
            params.put(StringDecoder.decode(new byte[]{}, 147),
                    PayHelper.getInstance().getJumpExtra());
            params.put(StringDecoder3.decode(new byte[]{}, 157),
                    String.valueOf(true));
            String jumpUrl = ParamUtils.fillParams(
                    StringDecoder3.decode(new byte[]{}, 85), params);
            JumpUtils.jumpToClientActivity(webActivity, jumpUrl, appContext.getPackageName(), null);

            return false;
        } else {
            Logger.i(StringDecoder.decode(new byte[]{}, 18),
                    StringDecoder3.decode(new byte[]{}, 243)
                            + jumpWebCheck + StringDecoder3.decode(new byte[]{}, 30) + webActivity);
        }
        // Also reached when the web check is needed but PayHelper has no current activity; nothing
        // is stored in that case.
        return true;
    }

    /**
     * 如有待处理的检查结果，触发支付流程
     */
    public void handleResume() {
        String logInfo = StringDecoder3.decode(new byte[]{}, 193)
                + payMode
                + StringDecoder.decode(new byte[]{}, 115) + pendingCheck;
        Logger.d(StringDecoder.decode(new byte[]{}, 11), logInfo);

        // pendingCheck is cleared whether or not startPay ran, so one deferred result is continued
        // at most once.
        if (pendingCheck) {
            startPay();
        }
        pendingCheck = false;
    }

    /**
     * 处理结果：结果码为 0 或 101 且页面未结束时跳转客户端，否则按 lowNetworkCheckEnable 通知失败或继续支付
     */
    public void handlePayResult(int resultCode, boolean lowNetworkCheckEnable,String callbackExtra) {
        // Without an activity there is nowhere to jump or continue, so the result is dropped after
        // logging.
        if(activity == null ){
            Logger.e(StringDecoder.decode(new byte[]{}, 195),
                    StringDecoder.decode(new byte[]{}, 87));
            return;
        }

        boolean finishing = activity.isFinishing();
        String logInfo = StringDecoder3.decode(new byte[]{}, 188) + resultCode
                + StringDecoder.decode(new byte[]{}, 143) + lowNetworkCheckEnable
                + StringDecoder3.decode(new byte[]{}, 127) + payMode
                + StringDecoder3.decode(new byte[]{}, 247) + finishing;
        Logger.d(StringDecoder.decode(new byte[]{}, 132), logInfo);

        // Example: code 101 with a live activity jumps with callbackExtra as the extra value; code
        // 0 uses PayHelper's jump extra; code 5 skips the jump.
        if ((resultCode == 0
                || resultCode == 101
        ) && !finishing
                ) {

            String bmhVal = resultCode == 0
                    ? PayHelper.getInstance().getJumpExtra()
                    : callbackExtra;
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 192),
                    String.valueOf(26));
            params.put(StringDecoder.decode(new byte[]{}, 238), bmhVal);
            params.put(StringDecoder.decode(new byte[]{}, 7),
                    String.valueOf(lowNetworkCheckEnable));
            String jumpUrl = ParamUtils.fillParams(
                    StringDecoder.decode(new byte[]{}, 37), params);
            JumpUtils.jumpToClientActivity(activity, jumpUrl, appContext.getPackageName(), null);
            return;
        }

        // The flag decides between reporting -1 and continuing the stored request; the version
        // checks always pass true here.
        if (lowNetworkCheckEnable) {
            notifyPayFailed();
        } else {
            startPay();
        }
    }

    public void onCheckResult(boolean nativePay, boolean hasBioCheck, int errorCode) {
        String logInfo = StringDecoder3.decode(new byte[]{}, 71)
                + nativePay + StringDecoder3.decode(new byte[]{}, 178) + hasBioCheck
                + StringDecoder.decode(new byte[]{}, 231) + errorCode;
        Logger.d(StringDecoder3.decode(new byte[]{}, 47), logInfo);

        // With no native pay, a bio check ends in failure; otherwise the flow continues and
        // PackageInfoHelper records the current time.
        if (!nativePay) {
            if (hasBioCheck) {
                notifyPayFailed();
            } else {
                startPay();
            }

            if (!hasBioCheck) {
                PackageInfoHelper.getInstance(appContext).setLastTime(System.currentTimeMillis());
            }
        } else {
            // When the exit state is a RemotePluginConnector the flow continues at once.
            // pendingCheck is still set; startPay has then already cleared activity, so the later
            // call from handleResume logs and returns at the null check.
            if (PayHelper.getInstance().getExitState() instanceof RemotePluginConnector) {
                startPay();
            }

            // 由 handleResume() 继续
            pendingCheck = true;
        }
    }

    // region startPay
    private void startPay() {
        String logInfo = StringDecoder3.decode(new byte[]{}, 241)
                + payMode;
        Logger.d(StringDecoder3.decode(new byte[]{}, 22), logInfo);

        if (activity == null) {
            Logger.e(StringDecoder.decode(new byte[]{}, 38),
                    StringDecoder3.decode(new byte[]{}, 183));
            return;
        }

        // Each branch hands the stored request back to PayHelper; the state is cleared afterwards,
        // so one request runs once.
        switch (payMode) {
            case 0:
                PayHelper.getInstance().continueJump(activity);
                break;

            case 1:
                PayHelper.getInstance().continuePay(activity, payInfo, payCallback);
                break;

            case 2:
                PayHelper.getInstance().continueAuthPay(activity, payInfo, payCallback, callbackCode);
                break;

            default:
                break;
        }

        resetState();
    }

    /**
     * 通知失败结果 (-1)
     */
    private void notifyPayFailed() {
        // Mode 2 reports -1 like mode 1 but leaves both progress flags untouched.
        switch (payMode) {
            case 0:
                PayHelper.getInstance().notifyJumpResult(StringDecoder.decode(new byte[]{}, 167));
                jumpInProgress = false;
                Toast.makeText(appContext, StringDecoder3.decode(new byte[]{},
                        99), Toast.LENGTH_SHORT).show();
                break;

            case 1:
                // Built from the stored order so the callback receives that order's details with
                // the -1 code.
                OrderResultInfo resultInfo = OrderResultInfo.fromOrderResultInfo(payInfo);
                PayHelper.getInstance().notifyPayResult(-1, resultInfo, payCallback);
                payInProgress = false;
                Toast.makeText(appContext, StringDecoder3.decode(new byte[]{}, 142),
                        Toast.LENGTH_SHORT).show();
                break;

            case 2:
                resultInfo = OrderResultInfo.fromOrderResultInfo(payInfo);
                PayHelper.getInstance().notifyPayResult(-1, resultInfo, payCallback);
                Toast.makeText(appContext, StringDecoder3.decode(new byte[]{}, 14),
                        Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
        resetState();
    }

    // endregion

    public void resetProgressFlags() {
        this.jumpInProgress = false;
        this.payInProgress = false;
    }

    /**
     * Called at the start of each check and at the end of startPay and notifyPayFailed. Progress
     * flags are cleared here only when the looked-up version code is 0 or below; otherwise they
     * stay until notifyPayFailed or resetProgressFlags.
     */
    private void resetState() {
        this.payMode = -1;
        this.payInfo = null;
        this.payCallback = null;
        this.callbackCode = -1;
        this.activity = null;

        int lastResumeInterval = DeviceInfoUtils.getPackageVersionCode(appContext, StringDecoder3.decode(
                new byte[]{}, 45));
        if (lastResumeInterval <= 0) {
            resetProgressFlags();
        }
    }

    /**
     * True only for mode value 0 on an OEM device with version in [9, 600). Example: 300 passes;
     * 650 or 5 do not.
     */
    private boolean isCachedPayValid(int paymentModeValue) {
        int vivoMarketVersion = DeviceInfoUtils.getPackageVersionCode(appContext, StringDecoder.decode(
                new byte[]{}, 161));

        if (((vivoMarketVersion >= 0)) &&
                (paymentModeValue == 0 && vivoMarketVersion < 600 && vivoMarketVersion >= 9 && DeviceInfoUtils.isOemDevice())
        ) {
            return true;
        }
        return false;
    }

    private boolean isPayBlocked() {
        int vivoMarketVersion = DeviceInfoUtils.getPackageVersionCode(appContext, StringDecoder.decode(
                new byte[]{}, 201));

        if (((vivoMarketVersion >= 0)) &&
                (vivoMarketVersion < 600 && DeviceInfoUtils.isOemDevice())
        ) {
            return true;
        }
        return false;
    }

    /**
     * Sends a JumpCommand with operation code 25 for the caller's package; no reply is handled
     * here.
     */
    private void sendPayCommand(Activity activity) {
        // 操作码
        int op = 25;
        // 发送指令
        CommandClient.getInstance().sendCommandToServer(
                activity.getPackageName(),
                new JumpCommand(activity, op, null));
    }

}
