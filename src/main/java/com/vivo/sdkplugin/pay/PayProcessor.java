package com.vivo.sdkplugin.pay;

// One step of the payment verification; it calls request.proceed() to pass the request on.
public interface PayProcessor {
    void process(Request request);

    interface Request {
        void proceed();
    }
}
