/*
 * Runs a payment verification as a chain of steps over one request object. The constructor fixes
 * the step order; send resets the cursor and starts the first step. Each step passes control on by
 * calling proceed, which runs the next step or, after the last one, reports success to
 * AuthManager. A step that never calls proceed ends the chain with no success reported.
 */
package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.pay.ParamValidator;
import com.vivo.sdkplugin.pay.PayProcessor;
import com.vivo.sdkplugin.pay.PayRequestHandler;
import com.vivo.sdkplugin.pay.VerifyProcessor;
import com.vivo.unionsdk.core.AuthManager;
import com.vivo.unionsdk.open.AuthenticCallback;

import java.util.ArrayList;
import java.util.List;

// A payment verification: the order runs through the parameter check, the service app's ability check
// and the hand-over to the service app; when all pass, the verification succeeds.
public class PayRequest implements PayProcessor.Request {
    private final AuthenticCallback callback;
    private final Activity activity;
    private final String orderNo;
    private final String productDesc;
    private final String token;
    private final String accessKey;
    private final List<PayProcessor> processors = new ArrayList<PayProcessor>();
    /**
     * Index of the next step to run; proceed advances it before the step executes, so a step that
     * calls proceed from inside process reaches the following step.
     */
    private int next;

    private PayRequest(AuthenticCallback callback, Activity activity, String orderNo, String productDesc,
            String token, String accessKey) {
        this.callback = callback;
        this.activity = activity;
        this.orderNo = orderNo;
        this.productDesc = productDesc;
        this.token = token;
        this.accessKey = accessKey;
        processors.add(new ParamValidator());
        processors.add(new VerifyProcessor());
        processors.add(new PayRequestHandler());
    }

    public static PayRequest create(AuthenticCallback callback, Activity activity, String orderNo, String productDesc,
            String token, String accessKey) {
        return new PayRequest(callback, activity, orderNo, productDesc, token, accessKey);
    }

    public void send() {
        next = 0;
        proceed();
    }

    @Override
    public void proceed() {
        // With three steps: send sets 0 and runs step 0 (next becomes 1); each proceed runs the
        // next step, and the proceed after step 2 finds next equal to 3 and reports success.
        if (next < processors.size()) {
            processors.get(next++).process(this);
        } else {
            AuthManager.getInstance().onVerifySuccess();
        }
    }

    public AuthenticCallback getCallback() {
        return callback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getToken() {
        return token;
    }

    public String getAccessKey() {
        return accessKey;
    }
}
