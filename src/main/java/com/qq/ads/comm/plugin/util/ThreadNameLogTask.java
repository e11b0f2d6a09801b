/*
 * Runnable that logs the name of the thread running it, then calls IdProvider.init on that same
 * thread.
 */
package com.qq.ads.comm.plugin.util;

import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2;

public final class ThreadNameLogTask implements Runnable {
    @Override
    public void run() {
        Logger.debug(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 81), new Object[]{Thread.currentThread().getName()});
        IdProvider.init();
    }
}
