package com.qq.ads.comm.plugin.util;

import android.net.http.SslError;

import CyreTra.util.crypto.Session.decoder.StringDecoder;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportParams;

public class SslErrorReporter {
    public static void reportSslError(SslError sslError) {
        if (sslError != null && SamplingUtil.shouldSample()) {
            ReportParams rp = new ReportParams();
            rp.put(StringDecoder.timer(new byte[]{}, 23), sslError.toString());
            EventReporter.reportEventParams(90032, null, 0, rp);
        }
    }
}
