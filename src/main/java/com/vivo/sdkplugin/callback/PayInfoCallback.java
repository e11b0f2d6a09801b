/*
 * Handles the command registered under code 50203. When it runs, it reads named string parameters
 * off the command, turns them into a VivoPayInfo and hands the result to the shared PayHelper
 * instance. The build checks a method parameter first and gives null when it does not match, so
 * the helper may receive null. The result flag passed to doExec is not consulted.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.core.PayHelper;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Logger;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public class PayInfoCallback extends Callback {

    public PayInfoCallback() {
        super(50203);
    }

    @Override
    public void doExec(final Context context, boolean result) {
        // buildPayInfo can return null, and the value is passed on without a check.
        VivoPayInfo payInfo = buildPayInfo();
        PayHelper.getInstance().dispatchPayInfo(payInfo);
    }

    // Gets the pay info that the command brought (null when it held none).
    public void onPayInfo(VivoPayInfo payInfo) {
    }

    /**
     * 构建支付请求参数
     */
    private VivoPayInfo buildPayInfo() {
        String method = getParam(StringDecoder.timer(new byte[]{},160));
        // The method value is logged before it is checked, so rejected values show in the debug
        // log too.
        Logger.debug(StringDecoder3.INSTANCE(new byte[]{},245),StringDecoder.timer(new byte[]{},252) + method);
        // Any method value other than the expected one stops the build before a builder is
        // created, and null is returned.
        if (!TextUtils.equals(method, StringDecoder3.INSTANCE(new byte[]{},163))) {
            return null;
        }
        VivoPayInfo.Builder payInfoBuilder = new VivoPayInfo.Builder();
        payInfoBuilder.setAppId(getParam(StringDecoder3.INSTANCE(new byte[]{},98)));
        payInfoBuilder.setCpOrderNo(getParam(StringDecoder.timer(new byte[]{},99)));
        payInfoBuilder.setProductName(getParam(StringDecoder.timer(new byte[]{},248)));
        payInfoBuilder.setProductDesc(getParam(StringDecoder3.INSTANCE(new byte[]{},38)));
        payInfoBuilder.setOrderAmount(getParam(StringDecoder.timer(new byte[]{},37)));
        payInfoBuilder.setVivoSignature(getParam(StringDecoder.timer(new byte[]{},246)));
        payInfoBuilder.setExtUid(getParam(StringDecoder3.INSTANCE(new byte[]{},189)));
        payInfoBuilder.setNotifyUrl(getParam(StringDecoder.timer(new byte[]{},99)));
        payInfoBuilder.setExpireTime(getParam(StringDecoder3.INSTANCE(new byte[]{},213)));

        // A fixed key and value pair goes into the ext params on every build, next to the
        // caller-supplied order type added below.
        payInfoBuilder.appendExtParams(StringDecoder.timer(new byte[]{},219), StringDecoder.timer(new byte[]{},131));

        // No check is made here, so a missing order type is passed to appendExtParams as it is.
        String orderType = getParam(StringDecoder3.INSTANCE(new byte[]{},164));
        payInfoBuilder.appendExtParams(StringDecoder.timer(new byte[]{},251), orderType);
        payInfoBuilder.setExtInfo(getParam(StringDecoder3.INSTANCE(new byte[]{},107)));

        return payInfoBuilder.build();
    }
}
