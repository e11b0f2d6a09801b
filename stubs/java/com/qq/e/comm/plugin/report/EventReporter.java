// Stand-in for the outside ad SDK's event reporter: every report is recorded in the log (tag "EventReporter"), none is sent.
package com.qq.e.comm.plugin.report;

import android.util.Log;

public class EventReporter {

    static final String TAG = "EventReporter";

    static void record(int eventId, AdReportContext context, java.lang.Object code, java.lang.Object value, ReportParams params) {
        Log.i(TAG, "event " + eventId + " code " + code + " value " + value + " context " + context + " params " + params);
    }

    public static void report(int eventId, AdReportContext context) {
        record(eventId, context, null, null, null);
    }

    public static void report(int eventId, AdReportContext context, int code) {
        record(eventId, context, code, null, null);
    }

    public static void report(int eventId, AdReportContext context, int code, ReportParams params) {
        record(eventId, context, code, null, params);
    }

    public static void report(int eventId, AdReportContext context, java.lang.Object code, Integer value, ReportParams params) {
        record(eventId, context, code, value, params);
    }

    public static void report(ReportBuilder builder) {
        record(builder.eventId, builder.context, builder.result, builder.duration, builder.params);
    }

    public static void reportWithCode(int eventId, AdReportContext context, int code) {
        record(eventId, context, code, null, null);
    }

    public static void reportWithCode(int eventId, AdReportContext context, int code, ReportParams params) {
        record(eventId, context, code, null, params);
    }

    public static void reportEvent(int eventId, AdReportContext context) {
        record(eventId, context, null, null, null);
    }

    public static void reportEventParams(int eventId, AdReportContext context, int code, ReportParams params) {
        record(eventId, context, code, null, params);
    }

    public static void reportEventValue(int eventId, AdReportContext context, int value) {
        record(eventId, context, null, value, null);
    }

    public static void reportWithParams(int eventId, AdReportContext context, int code, ReportParams params) {
        record(eventId, context, code, null, params);
    }

    public static void reportImmediately(int eventId, AdReportContext context, int code, ReportParams params) {
        record(eventId, context, code, null, params);
    }
}
