// Stand-in for the outside ad SDK's second event-reporter name: hands every report to the report package's one.
package com.qq.e.comm.plugin.stat;

import com.qq.e.comm.plugin.report.AdReportContext;
import com.qq.e.comm.plugin.report.ReportParams;

public class EventReporter {

    public static void report(int eventId, AdReportContext context, int code, ReportParams params) {
        com.qq.e.comm.plugin.report.EventReporter.report(eventId, context, code, params);
    }

    public static void reportEvent(int eventId, AdReportContext context) {
        com.qq.e.comm.plugin.report.EventReporter.reportEvent(eventId, context);
    }

    public static void reportImmediately(int eventId, AdReportContext context, int code, ReportParams params) {
        com.qq.e.comm.plugin.report.EventReporter.reportImmediately(eventId, context, code, params);
    }
}
