/*
 * Receives the status of a sent pay command and routes it. A status of 0 continues the processor
 * chain, -500 opens a client activity with code 1002, and any other status goes to the request's
 * own callback through verifyFailed.
 */
package com.vivo.sdkplugin.pay;

import android.app.Activity;

import com.vivo.sdkplugin.PayRequest;
import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.ParamUtils;

import java.util.HashMap;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

public class PayResultCallback implements ResultCallback {
    /**
     * The request whose chain is resumed, or whose callback is told of the failure.
     */
    public final PayRequest request;
    public final PayRequestHandler outer;

    public PayResultCallback(PayRequestHandler payRequestHandler, PayRequest payRequest) {
        this.outer = payRequestHandler;
        this.request = payRequest;
    }

    @Override
    public void onResult(int status) {
        if (status == 0) {
            request.proceed();
            return;
        }
        if (status == -500) {
            Activity act = request.getActivity();
            HashMap<String, String> hashMap = new HashMap<String, String>();
            String string = String.valueOf(1002);
            hashMap.put(StringDecoder2.decode(new byte[]{}, 83), string);
            hashMap.put(StringDecoder2.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 74));
            // The same map is used twice: it fills the template string here, and it is then passed
            // whole to jumpToClientActivity with the activity's package name.
            String parseParams = ParamUtils.fillParams(StringDecoder.decode(new byte[]{}, 101), hashMap);
            JumpUtils.jumpToClientActivity(act, parseParams, act.getPackageName(), hashMap);
        } else {
            request.getCallback().verifyFailed(status);
        }
    }
}
