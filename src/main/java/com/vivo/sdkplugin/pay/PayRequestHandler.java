/*
 * Turns a PayRequest into a pay command and sends it through PayHelper under the caller activity's
 * package name. The command's parameter map holds the order number, product description, token and
 * access key. The chain does not advance here; PayResultCallback later decides whether to proceed.
 */
package com.vivo.sdkplugin.pay;

import com.vivo.sdkplugin.PayRequest;
import com.vivo.unionsdk.core.PayHelper;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

public class PayRequestHandler implements PayProcessor {

    @Override
    public void process(PayProcessor.Request request) {
        Logger.info(StringDecoder.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 116));
        PayRequest payRequest = (PayRequest) request;
        // A null activity throws NullPointerException here, before any command is built or sent.
        String pkgName = payRequest.getActivity().getPackageName();
        com.vivo.sdkplugin.request.PayRequest payCommand = new com.vivo.sdkplugin.request.PayRequest();
        HashMap<String, String> map = new HashMap<String, String>();
        String orderNo = payRequest.getOrderNo();
        map.put(StringDecoder.decode(new byte[]{}, 43), orderNo);
        String prodDesc = payRequest.getProductDesc();
        map.put(StringDecoder2.decode(new byte[]{}, 7), prodDesc);
        String token = payRequest.getToken();
        map.put(StringDecoder.decode(new byte[]{}, 21), token);
        String akSign = payRequest.getAccessKey();
        map.put(StringDecoder.decode(new byte[]{}, 223), akSign);
        // Each value goes in as its getter returns it, so a null value is stored as null in the
        // HashMap.
        payCommand.setParams(map);
        PayHelper.getInstance().sendCommandWithResult(payCommand, new PayResultCallback(this, payRequest), pkgName);
    }
}
