/*
 * Queues a one-time upload of a text body onto ThreadManager thread 2 and returns at once. The
 * body goes out uncompressed as UTF-8 with no callback, so a failure is swallowed and never
 * retried.
 */
package com.vivo.mobilead.antifraud.report.upload;

import com.vivo.mobilead.antifraud.net.RequestBuilder;
import com.vivo.mobilead.antifraud.probe.ThreadManager;

import java.nio.charset.StandardCharsets;

/**
 * Uploads the body of a failed device id request, once, on ThreadManager's thread 2.
 */
public final class ReportSender {
    private static final ReportSender INSTANCE = new ReportSender();

    public static ReportSender getInstance() {
        return INSTANCE;
    }

    public void send(final String body, final Object tag) {
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // A new RequestBuilder without withRequest adds no channel or app query
                // parameters.
                new RequestBuilder().send(body.getBytes(StandardCharsets.UTF_8), false, tag, null);
            }
        }, 2);
    }
}
