/*
 * Each instance is registered for one of the twelve codes in CODES. Once Callback has read the
 * parameters, it switches on its code to call the matching PayHelper method. Parameters arrive as
 * strings: flags go through Boolean.parseBoolean, so only "true" in any case counts, and numbers
 * go through intParam with a default for each case. Nothing runs when the parameters could not be
 * read.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.params.PayParams;
import com.vivo.unionsdk.core.PayHelper;
import com.vivo.unionsdk.open.OrderResultInfo;

// The answers the service app sends back for the SDK's commands, each known by its code, handed to
// the PayHelper member that takes it.
public class ServiceCallback extends Callback {
    public static final int LOGIN = 50101;
    public static final int PAY_RESULT = 50102;
    public static final int EXIT = 50103;
    public static final int REAL_NAME_INFO = 50104;
    public static final int REAL_NAME_RESULT = 50105;
    public static final int SIGN_PAY_RESULT = 50106;
    public static final int PAY_CHECK = 50107;
    public static final int COMMAND_RESULT = 50108;
    public static final int VIBRATE_STATUS = 50109;
    public static final int SECRETARY = 50110;
    public static final int MISSED_ORDERS = 50111;
    public static final int COMMUNITY = 50112;

    /**
     * CommandClient.init registers one ServiceCallback for each code here, so a new code must be
     * added both as a constant and to this array.
     */
    public static final int[] CODES = {LOGIN, PAY_RESULT, EXIT, REAL_NAME_INFO, REAL_NAME_RESULT, SIGN_PAY_RESULT,
            PAY_CHECK, COMMAND_RESULT, VIBRATE_STATUS, SECRETARY, MISSED_ORDERS, COMMUNITY};

    public ServiceCallback(int code) {
        super(code);
    }

    @Override
    public void doExec(Context context, boolean result) {
        if (!result) {
            return;
        }
        PayHelper helper = PayHelper.getInstance();
        switch (getCode()) {
            case LOGIN:
                // Only a result of "0" is a sign-in; a missing or other result cancels with the
                // info text.
                if ("0".equals(getParam("result"))) {
                    PayParams account = new PayParams();
                    // the slots PayHelper hands the game as its name, open id and token
                    account.setPhone(getParam("userName"));
                    account.setAccountId(getParam("openId"));
                    account.setUserName(getParam("token"));
                    helper.onAccountLogin(account);
                } else {
                    helper.onLoginCancel(getParam("info"));
                }
                break;
            case PAY_RESULT:
                onPayResult(helper);
                break;
            case EXIT:
                // A missing confirm reads as false, so the exit is treated as cancelled.
                if (Boolean.parseBoolean(getParam("confirm"))) {
                    helper.onExitConfirm(getParam("info"));
                } else {
                    helper.onExitCancel(getParam("info"));
                }
                break;
            case REAL_NAME_INFO:
                // An age that is missing or not a number becomes -1.
                helper.onRealNameInfo(Boolean.parseBoolean(getParam("verified")), intParam("age", -1));
                break;
            case REAL_NAME_RESULT:
                helper.onRealNameResult(getParam("info"), getParam("result"));
                break;
            case SIGN_PAY_RESULT:
                helper.onSignPayResult(getParam("code"), getParam("result"), getParam("cpAgreementNo"));
                break;
            case PAY_CHECK:
                helper.onPayCheckResult(Boolean.parseBoolean(getParam("supported")),
                        Boolean.parseBoolean(getParam("enabled")), intParam("code", 0));
                break;
            case COMMAND_RESULT:
                helper.onCallbackResult(getParam("requestId"), getParam("result"), getParam("extra"));
                break;
            case VIBRATE_STATUS:
                // Status falls back to 3 when it is missing or not a number.
                helper.onVibrateStatus(intParam("status", 3));
                break;
            case SECRETARY:
                helper.onSecretaryEnable(Boolean.parseBoolean(getParam("enabled")), intParam("code", 0));
                break;
            case MISSED_ORDERS:
                helper.onOrderResult(getParam("orders"));
                break;
            case COMMUNITY:
                helper.onCommunityResult(Boolean.parseBoolean(getParam("success")), getParam("result"),
                        getParam("extra"));
                break;
            // A code without a case does nothing.
            default:
                break;
        }
    }

    // A pay or recharge answer: paid, failed, cancelled or timed out, for the order under its transaction
    // number or, when the game's order number keys it, under that number.
    private void onPayResult(PayHelper helper) {
        String transNo = getParam("transNo");
        OrderResultInfo info = new OrderResultInfo.Builder().transNo(transNo)
                .cpOrderNumber(getParam("cpOrderNumber")).build();
        // The transaction number keys the order only when it is set and PayHelper holds a pay
        // callback under it. For example, transNo "T1" with no callback under "T1" gives
        // useCpOrder true, so the game's order number is used.
        boolean useCpOrder = TextUtils.isEmpty(transNo) || !PayHelper.getPayCallbacks(helper).containsKey(transNo);
        String state = getParam("state");
        // Any state other than cancel or timeout, a missing one included, is treated as a pay
        // result carrying the result parameter.
        if ("cancel".equals(state)) {
            helper.onOrderCancelled(info, useCpOrder);
        } else if ("timeout".equals(state)) {
            helper.onOrderTimeout(info, false, useCpOrder);
        } else {
            helper.onOrderPayResult(info, getParam("result"), useCpOrder);
        }
    }

    private int intParam(String key, int defaultValue) {
        try {
            // Integer.parseInt also throws NumberFormatException on null, so a missing key yields
            // the default as well.
            return Integer.parseInt(getParam(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
