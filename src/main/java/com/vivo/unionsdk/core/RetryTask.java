package com.vivo.unionsdk.core;

import CyreTra.util.crypto.Session.decoder.StringDecoder3;
import com.vivo.unionsdk.utils.Logger;

public class RetryTask implements Runnable {
    public final PayHelper manager;
    public final int attempt;

    public RetryTask(PayHelper manager, int attempt) {
        this.manager = manager;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        Logger.d(StringDecoder3.decode(new byte[]{}, 227), StringDecoder3.decode(new byte[]{}, 145) + attempt);
        PayHelper.getPluginController(manager).connect();
    }
}
