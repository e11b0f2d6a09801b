/*
 * Validates a payment request as one step of a PayProcessor chain. It checks the required fields
 * in a fixed order and either passes the request on with proceed() or stops the chain by reporting
 * failure code 100 to AuthManager. Only the first missing field is reported.
 */
package com.vivo.sdkplugin.pay;

import android.text.TextUtils;

import com.vivo.sdkplugin.PayRequest;
import com.vivo.unionsdk.core.AuthManager;
import com.vivo.unionsdk.utils.Logger;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

public class ParamValidator implements PayProcessor {

    @Override
    public void process(PayProcessor.Request request) {
        String validateMsg;
        Logger.info(StringDecoder2.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 140));

        // The cast assumes every request reaching this step is a PayRequest; any other Request
        // type throws ClassCastException.
        PayRequest payRequest = (PayRequest) request;

        // Checks stop at the first gap. With an order number set and a null activity, the activity
        // branch sets the message and later fields are never inspected. Empty strings count as
        // missing, like null.
        if (TextUtils.isEmpty(payRequest.getOrderNo())) {
            validateMsg = StringDecoder.decode(new byte[]{}, 114);
        } else if (payRequest.getActivity() == null) {
            validateMsg = StringDecoder.decode(new byte[]{}, 155);
        } else if (payRequest.getCallback() == null) {
            validateMsg = StringDecoder2.decode(new byte[]{}, 54);
        } else if (TextUtils.isEmpty(payRequest.getProductDesc())) {
            validateMsg = StringDecoder2.decode(new byte[]{}, 229);
        } else if (TextUtils.isEmpty(payRequest.getToken())) {
            validateMsg = StringDecoder.decode(new byte[]{}, 117);
        } else if (TextUtils.isEmpty(payRequest.getAccessKey())) {
            validateMsg = StringDecoder2.decode(new byte[]{}, 187);
        } else {
            validateMsg = "";
        }

        // An empty message means every required field is present
        if (TextUtils.isEmpty(validateMsg)) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 183), StringDecoder2.decode(new byte[]{}, 243));
            request.proceed();
            return;
        }

        String failMsg = StringDecoder.decode(new byte[]{}, 55) + validateMsg;
        Logger.debug(StringDecoder.decode(new byte[]{}, 225), failMsg);
        // proceed() is not called here, so later processors never see this request.
        AuthManager.getInstance().onVerifyFailed(100);
    }
}
