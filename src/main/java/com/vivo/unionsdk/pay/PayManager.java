/*
 * Builds a payment request from a VivoPayInfo, hands it to the client through
 * LoginManager.jumpToClient, and later delivers one result to the caller's VivoPayCallback. pay
 * and payWithType store the callback, pay info and the encoded request in orderToken, which
 * resumePayment reuses to relaunch the client. onPayResult only records a result, and finishPay
 * delivers it (or a fallback with code -1) and then resets. pendingCount makes each relaunch from
 * resumePayment absorb one later finishPay call, so the caller gets a single result per payment.
 * All state lives in one shared singleton.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.params.PayParams;
import com.vivo.unionsdk.core.LoginManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.DeviceInfoUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.ParamUtils;
import com.vivo.unionsdk.web.CookieHelper;

import java.util.Map;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public class PayManager {

    /**
     * Created lazily by getInstance, so every caller shares one payment state.
     */
    private static PayManager instance;

    /**
     * Kept across payments: reset leaves it alone and only clear drops it.
     */
    private ChannelInfo channelInfo;
    /**
     * Not cleared by reset, so it still points at the last payment's callback until the next pay
     * or payWithType replaces it.
     */
    private VivoPayCallback callback;
    private VivoPayInfo payInfo;
    private OrderResultInfo resultInfo;
    /**
     * The request built by fillParams, kept so resumePayment can send the same request again.
     */
    private String orderToken;

    /**
     * Set only after the request is built, and cleared by reset once finishPay has delivered a
     * result.
     */
    private boolean paying;

    // Number of re-launches whose return should not yet deliver a result
    private int pendingCount;

    /**
     * Read when a request is built, so a change only affects later pay or payWithType calls.
     */
    private boolean sandboxMode;

    /**
     * Synchronized so two threads calling at once cannot each create their own instance.
     */
    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    private void reportStart(Context context) {
        ReportUtils.reportWithTag(context,
                StringDecoder.decode(new byte[]{}, 107),
                new String[]{StringDecoder3.decode(new byte[]{}, 199)});
    }

    /**
     * Clears per-payment state but keeps callback and channelInfo. Zeroing pendingCount means
     * relaunches counted for an earlier payment cannot swallow a later result.
     */
    private void reset() {
        paying = false;
        resultInfo = null;
        orderToken = null;
        payInfo = null;
        pendingCount = 0;
    }

    private void reportResult(Context context, int resultCode, String transNo) {
        ReportUtils.reportWithTag(context,
                StringDecoder3.decode(new byte[]{}, 79),
                new String[]{StringDecoder.decode(new byte[]{}, 62), String.valueOf(resultCode),
                transNo});
    }

    /**
     * Does nothing when either the map or channelInfo is null, so requests built before any
     * channel info is set simply lack these three entries.
     */
    private void putChannelInfo(Map<String, Object> map) {
        if(map != null && channelInfo != null) {
            map.put(StringDecoder3.decode(new byte[]{}, 167), channelInfo.getAppId());
            map.put(StringDecoder3.decode(new byte[]{}, 107), channelInfo.getPackageName());
            map.put(StringDecoder3.decode(new byte[]{}, 165), channelInfo.getChannel());
        }
    }

    /**
     * A null argument is ignored, leaving any earlier channelInfo and account in place. Otherwise
     * the same params object is also passed to LoginManager.
     */
    public void setChannelInfo(PayParams params) {
        if(params == null) {
            return;
        }
        channelInfo = new ChannelInfo(params.getAppId(), params.getAppId(), params.getChannel());
        LoginManager.getInstance().setAccount(params);
    }

    /**
     * Replaces channelInfo with whatever CookieHelper parses from the given string.
     */
    public void parseChannelInfo(String jump) {
        channelInfo = CookieHelper.parseUserInfo(jump);
    }

    /**
     * Unlike reset, also drops channelInfo, so later requests omit the channel entries until it is
     * set again.
     */
    public void clear() {
        reset();
        this.channelInfo = null;
    }

    public boolean isPaying() {
        return paying;
    }

    /**
     * Only records the result without notifying anyone, and finishPay delivers it. It is ignored
     * when no payment is active (payInfo or callback null), and the price always comes from
     * payInfo, not from the client.
     */
    public void onPayResult(int resultCode, String cpCode, String transno) {
        if(payInfo != null && callback != null) {
            String result = StringDecoder.decode(new byte[]{}, 161) + resultCode + StringDecoder3.decode(new byte[]{}, 187) + cpCode
                    + StringDecoder.decode(new byte[]{}, 26) + transno;
            Logger.d(StringDecoder.decode(new byte[]{}, 49), result);
            resultInfo = new OrderResultInfo.Builder()
                    .transNo(transno)
                    .cpOrderNumber(cpCode)
                    .productPrice(payInfo.getOrderAmount())
                    .resultCode(resultCode)
                    .build();
        }
    }

    /**
     * Does nothing unless a request was built and not yet reset. Each relaunch raises
     * pendingCount, so the next finishPay is absorbed instead of delivered.
     */
    public void resumePayment(Activity activity) {
        if(!TextUtils.isEmpty(orderToken) && payInfo != null) {
            pendingCount++;
            LoginManager.getInstance().jumpToClient(activity, orderToken, 1);
        }
    }

    /**
     * reset runs first so a result or pending count left from an earlier payment cannot leak into
     * this one. The request map starts from payInfo's own parameters and gets fixed entries added
     * before fillParams turns it into orderToken.
     */
    public void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        reset();
        this.callback = callback;
        this.payInfo = payInfo;
        ReportUtils.reportPay(activity, payInfo);
        Map params = payInfo.toMapParams();
        params.put(StringDecoder.decode(new byte[]{}, 204), StringDecoder.decode(new byte[]{}, 145));

        String orderAmount = payInfo.getOrderAmount();
        params.put(StringDecoder.decode(new byte[]{}, 216), orderAmount);
        String productDesc = payInfo.getProductDesc();
        params.put(StringDecoder3.decode(new byte[]{}, 244), productDesc);
        params.put(StringDecoder.decode(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 46));

        // Key and value depend on whether a transaction number is present
        String key;
        String value;
        // An empty or null trans number picks the first key/value pair, any other value picks the
        // second.
        if(TextUtils.isEmpty(payInfo.getTransNo())) {
            key = StringDecoder.decode(new byte[]{}, 26);
            value = StringDecoder.decode(new byte[]{}, 161);
        } else {
            key = StringDecoder3.decode(new byte[]{}, 184);
            value = StringDecoder3.decode(new byte[]{}, 158);
        }
        params.put(key, value);

        putChannelInfo(params);

        String defaultChannel = DeviceInfoUtils.getDefaultChannel(activity);
        params.put(StringDecoder.decode(new byte[]{}, 0), defaultChannel);

        params.put(StringDecoder.decode(new byte[]{}, 188), StringDecoder3.decode(new byte[]{}, 38));
        // Adds the same key either way, and sandboxMode picks which value it gets.
        params.put(StringDecoder3.decode(new byte[]{}, 243), sandboxMode ? StringDecoder3.decode(new byte[]{}, 183) : StringDecoder.decode(new byte[]{}, 40));

        Map extraMap = payInfo.getExtraMap();
        // Copied only when the extra map exists and contains the checked key.
        if(extraMap != null && extraMap.containsKey(StringDecoder.decode(new byte[]{}, 244))) {
            Object extra = extraMap.get(StringDecoder.decode(new byte[]{}, 176));
            params.put(StringDecoder3.decode(new byte[]{}, 172), extra);
        }

        String base = StringDecoder.decode(new byte[]{}, 166);
        this.orderToken = ParamUtils.fillParams(base, params);
        // Set just before the jump so isPaying reports true while the client is handling the
        // request.
        paying = true;
        LoginManager.getInstance().jumpToClient(activity, orderToken, 1);
        reportStart(activity.getApplicationContext());
    }

    /**
     * Same flow as pay, with different fixed entries, no extra-map step, and the type added as its
     * decimal string, so type 2 becomes "2".
     */
    public void payWithType(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int type) {
        reset();
        this.callback = callback;
        this.payInfo = payInfo;
        ReportUtils.reportPay(activity, payInfo);
        Map params = payInfo.toMapParams();
        params.put(StringDecoder3.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 237));

        String payType = String.valueOf(type);
        params.put(StringDecoder3.decode(new byte[]{}, 247), payType);

        String orderAmount = payInfo.getOrderAmount();
        params.put(StringDecoder3.decode(new byte[]{}, 115), orderAmount);
        String productDesc = payInfo.getProductDesc();
        params.put(StringDecoder.decode(new byte[]{}, 24), productDesc);
        params.put(StringDecoder.decode(new byte[]{}, 127), StringDecoder3.decode(new byte[]{}, 42));

        // Key and value depend on whether a transaction number is present
        String key;
        String value;
        if(TextUtils.isEmpty(payInfo.getTransNo())) {
            key = StringDecoder.decode(new byte[]{}, 198);
            value = StringDecoder3.decode(new byte[]{}, 51);
        } else {
            key = StringDecoder3.decode(new byte[]{}, 53);
            value = StringDecoder3.decode(new byte[]{}, 82);
        }
        params.put(key, value);

        putChannelInfo(params);

        String defaultChannel = DeviceInfoUtils.getDefaultChannel(activity);
        params.put(StringDecoder.decode(new byte[]{}, 21), defaultChannel);

        params.put(StringDecoder3.decode(new byte[]{}, 209), StringDecoder3.decode(new byte[]{}, 100));
        params.put(StringDecoder3.decode(new byte[]{}, 23), sandboxMode ? StringDecoder.decode(new byte[]{}, 2) : StringDecoder3.decode(new byte[]{}, 173));

        String base = StringDecoder3.decode(new byte[]{}, 203);
        this.orderToken = ParamUtils.fillParams(base, params);
        paying = true;
        LoginManager.getInstance().jumpToClient(activity, orderToken, 1);
        reportStart(activity.getApplicationContext());
    }

    /**
     * Needs a pay or payWithType call since the last reset, because payInfo and callback are used
     * without null checks.
     */
    public void finishPay(Context context) {
        // Example: after two resumePayment calls, the first two finishPay calls take pendingCount
        // from 2 to 1 to 0 and return, and the third delivers the result.
        if(pendingCount > 0) {
            pendingCount--;
            return;
        }
        // With no result recorded by onPayResult, a fallback with code -1 is built from payInfo's
        // trans number, order number and amount.
        if(resultInfo == null) {
            resultInfo = new OrderResultInfo.Builder()
                    .transNo(payInfo.getTransNo())
                    .cpOrderNumber(payInfo.getCpOrderNo())
                    .productPrice(payInfo.getOrderAmount())
                    .resultCode(-1)
                    .build();
        }
        callback.onVivoPayResult(resultInfo.getResultCode(), resultInfo);
        reportResult(context, resultInfo.getResultCode(), payInfo.getTransNo());

        String resultLog = StringDecoder3.decode(new byte[]{}, 46) + resultInfo.getResultCode()
                + StringDecoder.decode(new byte[]{}, 54) + resultInfo.getTransNo();
        Logger.d(StringDecoder.decode(new byte[]{}, 36), resultLog);
        // Resets only after the callback and report, so both still see this payment's payInfo and
        // result.
        reset();
    }

    public void setSandboxMode(boolean isOpen) {
        sandboxMode = isOpen;
    }

}
