/*
 * Builds timed result events tagged with the given report context and sends them through
 * EventReporter. Event 2020001 is for a network request and carries the connection type and
 * domain, and event 2020002 carries an image URL.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.AdReportContext;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportBuilder;
import com.qq.e.comm.plugin.report.ReportParams;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

/**
 * 事件工具类
 */
public class ReportUtil {

    /**
     * spend is recorded as the duration and result as the outcome code. The network type is read
     * from the device status at report time, not when the request ran.
     */
    public static void reportNetworkEvent(long spend, int result, String domain, AdReportContext context) {
        ReportBuilder builder = new ReportBuilder(2020001)
                .setDuration(spend).setResult(result);
        builder.setContext(context);
        int networkType = GDTADManager.getInstance().getDeviceStatus().getNetworkType().getConnValue();
        ReportParams params = new ReportParams()
                .put(StringDecoder.decode(new byte[] {},16),networkType)//上报网络类型
                .put(StringDecoder3.decode(new byte[] {}, 6), domain);
        builder.setParams(params);
        EventReporter.report(builder);
    }

    /**
     * Same duration and result handling as the network event, but it carries only the URL and no
     * network type.
     */
    public static void reportSimpleEvent(long spend, int result, String img_url, AdReportContext context) {
        ReportBuilder builder = new ReportBuilder(2020002)
                .setDuration(spend).setResult(result);
        builder.setContext(context);
        ReportParams params = new ReportParams().put(StringDecoder.decode(new byte[] {},201), img_url);
        builder.setParams(params);
        EventReporter.report(builder);
    }

}
