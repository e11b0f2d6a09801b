package com.vivo.unionsdk.core;

import CyreTra.util.crypto.Session.decoder.StringDecoder3;
import com.vivo.unionsdk.utils.Logger;

// Connects again after the connection failed or the service app was missing; a few times at most in the
// process's life, since without a service app every try ends the same way.
public class RetryTask implements Runnable {
    private static final int MAX_RETRIES = 3;
    private static int retries;

    public final PayHelper manager;
    public final int attempt;

    public RetryTask(PayHelper manager, int attempt) {
        this.manager = manager;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        Logger.d(StringDecoder3.decode(new byte[]{}, 227), StringDecoder3.decode(new byte[]{}, 145) + attempt);
        if (retries < MAX_RETRIES) {
            retries++;
            PayHelper.getPluginController(manager).connect();
        }
    }
}
