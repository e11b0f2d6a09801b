/*
 * Logs, then passes PayHelper's current activity, which is null after onActivityDestroyed cleared
 * it, to onActivityDestroyedFor with 0.
 */
package com.vivo.unionsdk.core;

import CyreTra.util.crypto.Session.decoder.StringDecoder;
import CyreTra.util.crypto.Session.decoder.StringDecoder3;
import com.vivo.unionsdk.utils.Logger;

public class ResetTask implements Runnable {
    public final PayHelper manager;

    public ResetTask(PayHelper manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Logger.d(StringDecoder3.decode(new byte[]{}, 8), StringDecoder3.decode(new byte[]{}, 72));
        PayHelper.onActivityDestroyedFor(manager, PayHelper.currentActivityOf(manager), 0, StringDecoder.decode(new byte[]{}, 130));
    }
}
